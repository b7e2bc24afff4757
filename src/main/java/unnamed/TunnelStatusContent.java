/*
 * Draws a tunnel status card in Compose by driving the Composer directly: a padded column holds a
 * mode selector row, a status row and a row of two buttons. The constructor fields decide most
 * branches, while the live status, mode and message come from tunnelState, which is read again at
 * each use. The status row pairs a colored dot and label with a detail line picked by connected
 * and the status. The button row pairs a ping button with one of four main buttons. Each
 * startReusableNode needs a matching endNode and each startReplaceGroup an endReplaceGroup, in
 * nesting order, or the group structure breaks.
 */
package unnamed;

import android.content.Context;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import com.talbenor.wireguard.model.TunnelMode;
import com.talbenor.wireguard.model.TunnelState;
import com.talbenor.wireguard.model.TunnelStatus;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Holds the values captured for one content block. invoke gets a composer and an int of flags and
 * always returns Unit.INSTANCE, except when a status has no mapping, where it returns null. All fields are
 * final and set only in the constructor.
 */
public final class TunnelStatusContent implements Function2 {
    /**
     * Only passed on to TunnelHeaderContent for the selector row; the status label and the VPN
     * checks read the mode from tunnelState instead.
     */
    public final TunnelMode mode;
    /**
     * Picks both the detail line (traffic line or name row, versus error or ready text) and the
     * main button, and in both places it wins over the tunnel status.
     */
    public final boolean connected;
    /**
     * Goes to TunnelHeaderContent, and when true it also disables the ping button through isIdle.
     */
    public final boolean busy;
    public final Function1 onModeChange;
    /**
     * Read with getValue() at every use, so status, mode and message each come from their own read
     * during one pass rather than from one snapshot.
     */
    public final MutableState tunnelState;
    /**
     * Shown as text in the non-VPN connected row and captured, together with context, by the
     * remembered ClipboardCopyAction.
     */
    public final String socksAddress;
    public final Context context;
    /**
     * Passed to PingButtonContent and combined with busy to decide whether the ping button is
     * enabled.
     */
    public final boolean pinging;
    public final Function0 onPing;
    public final Function0 onDisconnect;
    public final Function0 onConnect;
    /**
     * Never read directly here; it only reaches PingButtonContent together with pinging.
     */
    public final Long pingResult;

    /**
     * Stores all twelve values as given, with no checks, so null references are kept and only fail
     * where a later call uses them.
     */
    public TunnelStatusContent(TunnelMode mode, boolean connected, boolean busy, Function1 onModeChange, MutableState state, String socksAddress, Context ctx, boolean pinging, Function0 onPing, Function0 onDisconnect, Function0 onConnect, Long pingResult) {
        this.mode = mode;
        this.connected = connected;
        this.busy = busy;
        this.onModeChange = onModeChange;
        this.tunnelState = state;
        this.socksAddress = socksAddress;
        this.context = ctx;
        this.pinging = pinging;
        this.onPing = onPing;
        this.onDisconnect = onDisconnect;
        this.onConnect = onConnect;
        this.pingResult = pingResult;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The cast and unboxing need obj2 to be a non-null Integer: a null throws
        // NullPointerException and any other type throws ClassCastException.
        int changedFlags = (Integer) obj2;
        // When this check fails, nothing is emitted and the else branch calls composer.skipToGroupEnd()
        // instead.
        if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            Modifier mod = Modifier.Companion;
            Modifier fullWidth = SizeKt.fillMaxWidth(mod, 1.0f);
            WindowInsets safeDrawing = WindowInsets_androidKt.getSafeDrawing(WindowInsets.Companion, composer, 6);
            // The mask works out to 0x2f (47) and is passed as the side mask to InsetSides.only.
            int insetSides = 0xf | 0x20;
            Modifier insetsModifier = WindowInsetsPaddingKt.windowInsetsPadding(fullWidth, InsetSides.only(safeDrawing, insetSides));
            // Built on insetsModifier, so in the modifier chain the inset padding comes before the
            // 16 and 12 padding.
            Modifier modPadded = ModifierBuilders.withPadding(insetsModifier, 16.0f, 12.0f, 0);
            // Passes 10 to SpacedArrangement.spacedBy as the column arrangement, with children
            // aligned to the start.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(SpacedArrangement.spacedBy(10.0f), Alignment.Companion.getStart(), composer, 6);
            // Every nested layout below repeats this sequence: read composer.getCompositeKeyHashCode() and hash it, call
            // getCurrentCompositionLocalMap(), materializeModifier, startReusableNode(), branch on getInserting(), then
            // run the setters in the order setMeasurePolicy, setLocals, setKeyHash, applyOnDeactivated, setModifier.
            // Keep the order the same in every copy.
            long columnCompositeKey = composer.getCompositeKeyHashCode();
            // Long.hashCode folds the 64-bit key to an int as (int) (key ^ (key >>> 32)); a key of
            // 0x100000001 gives 1 ^ 1 = 0.
            int columnKeyHash = Long.hashCode(columnCompositeKey);
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, modPadded);
            ComposeUiNode.Companion.getClass();
            // Fetched once and reused by every createNode call below, in all the nested rows.
            Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            // Whichever way getInserting() goes, createNode(nodeFactory) or useNode(), the same setter sequence must follow.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            // The four setters and applyOnDeactivated are fetched once here and reused by every
            // nested node, so each node gets the same sequence of calls.
            Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            NodeUpdater.set(composer, setMeasurePolicy, columnPolicy);
            Function2<ComposeUiNode, CompositionLocalMap, Unit> setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            NodeUpdater.set(composer, setLocals, columnLocals);
            Function2<ComposeUiNode, Integer, Unit> setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            NodeUpdater.init(composer, columnKeyHash, setKeyHash);
            Function1<ComposeUiNode, Unit> applyOnDeactivated = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
            NodeUpdater.reconcile(composer, applyOnDeactivated);
            Function2<ComposeUiNode, Modifier, Unit> setModifier = ComposeUiNode.Companion.getSetModifier();
            NodeUpdater.set(composer, setModifier, columnModifier);
            Modifier modWidth = SizeKt.fillMaxWidth(mod, 1.0f);
            Arrangement.HorizontalOrVertical spaceBetween = Arrangement.INSTANCE.getSpaceBetween();
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            // Children are spaced apart to the row ends and centered vertically; the same two
            // values are reused for the status row.
            MeasurePolicy modeRowPolicy = RowKt.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54);
            long modeRowCompositeKey = composer.getCompositeKeyHashCode();
            int modeRowKeyHash = Long.hashCode(modeRowCompositeKey);
            CompositionLocalMap modeRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier modeRowModifier = ComposedModifierKt.materializeModifier(composer, modWidth);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, setMeasurePolicy, modeRowPolicy);
            NodeUpdater.set(composer, setLocals, modeRowLocals);
            // ComposeNodeUpdater.update performs the setKeyHash and applyOnDeactivated steps that run as two separate calls above.
            ComposeNodeUpdater.update(modeRowKeyHash, composer, setKeyHash, composer, applyOnDeactivated);
            NodeUpdater.set(composer, setModifier, modeRowModifier);
            // One RowScopeInstance serves the weight modifiers of every row, including the button
            // row further down.
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // Weight 1 with fill true makes the selector take all the width the mode row has.
            Modifier modeRowWeight = rowScope.weight(mod, 1.0f, true);
            TunnelHeaderContent headerContent = new TunnelHeaderContent(this.mode, this.connected, this.busy, this.onModeChange);
            // The fixed key 1377368922 ties the remembered slot to this call site, and each pass
            // gives it the new headerContent with the current mode, connected, busy and
            // onModeChange.
            Function3 contentSlot = ComposableLambdaKt.rememberComposableLambda(1377368922, true, headerContent, composer, 54);
            float rowSpacing = 0.0f;
            SegmentedButtonRows.singleChoice(modeRowWeight, rowSpacing, contentSlot, composer, 384);
            // Closes the mode row only; the outer column stays open for the status and button
            // rows.
            composer.endNode();
            Modifier modWidth2 = SizeKt.fillMaxWidth(mod, 1.0f);
            MeasurePolicy statusRowPolicy = RowKt.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54);
            long statusRowCompositeKey = composer.getCompositeKeyHashCode();
            int statusRowKeyHash = Long.hashCode(statusRowCompositeKey);
            CompositionLocalMap statusRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier statusRowModifier = ComposedModifierKt.materializeModifier(composer, modWidth2);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, setMeasurePolicy, statusRowPolicy);
            NodeUpdater.set(composer, setLocals, statusRowLocals);
            ComposeNodeUpdater.update(statusRowKeyHash, composer, setKeyHash, composer, applyOnDeactivated);
            NodeUpdater.set(composer, setModifier, statusRowModifier);
            // Weight 1 with fill false lets the dot-and-label row take up to the remaining width
            // without being forced to fill it, leaving room for the detail line at the other end.
            Modifier statusLabelWeight = rowScope.weight(mod, 1.0f, false);
            Arrangement.Horizontal startArrangement = Arrangement.INSTANCE.getStart();
            MeasurePolicy statusLabelPolicy = RowKt.rowMeasurePolicy(startArrangement, centerVertically, composer, 48);
            long statusLabelCompositeKey = composer.getCompositeKeyHashCode();
            int statusLabelKeyHash = Long.hashCode(statusLabelCompositeKey);
            CompositionLocalMap statusLabelLocals = composer.getCurrentCompositionLocalMap();
            Modifier statusLabelModifier = ComposedModifierKt.materializeModifier(composer, statusLabelWeight);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, setMeasurePolicy, statusLabelPolicy);
            NodeUpdater.set(composer, setLocals, statusLabelLocals);
            ComposeNodeUpdater.update(statusLabelKeyHash, composer, setKeyHash, composer, applyOnDeactivated);
            NodeUpdater.set(composer, setModifier, statusLabelModifier);
            // Clipping a 10-unit square to the circle shape before the background is added means
            // the square background at 272 is drawn as a round dot.
            Modifier dotModifier = ClipKt.clip(ModifierExt.size(mod, 10.0f), RoundedCornerShapeKt.getCircleShape());
            State state = this.tunnelState;
            TunnelStatus status = ((TunnelState) state.getValue()).getStatus();
            // The when-mapping of TunnelStatus by ordinal: DISCONNECTED 5, CONNECTING 2, CONNECTED 1, STOPPING 3, ERROR 4.
            int[] switchMap = {5, 2, 1, 3, 4};
            long dotColor;
            // Statuses map to cases 1 to 5, and cases 2 and 3 share one dot color. Any unmapped
            // status throws NoWhenBranchMatchedException.
            switch (switchMap[status.ordinal()]) {
                case 1:
                    // Every case opens with its own startReplaceGroup key and closes with endReplaceGroup(). In cases 4 and
                    // 5 the color is read between those two calls; in cases 1 to 3 it is chosen
                    // after them.
                    composer.startReplaceGroup(1252473957);
                    composer.endReplaceGroup();
                    // Case 1 of the text color switch further down uses the same constant, so the
                    // dot and the label share one color.
                    dotColor = ColorKt.Color(4283215696L);
                    break;
                case 2:
                case 3:
                    composer.startReplaceGroup(1252477285);
                    composer.endReplaceGroup();
                    dotColor = ColorKt.Color(4294940672L);
                    break;
                case 4:
                    composer.startReplaceGroup(1252480537);
                    // Cases 4 and 5 read LocalColorScheme through consume(), while the text color
                    // switch reads the scheme through MaterialTheme.getColorScheme.
                    dotColor = ColorSchemeColors.error((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                    composer.endReplaceGroup();
                    break;
                case 5:
                    composer.startReplaceGroup(1252483643);
                    dotColor = ColorSchemeColors.outline((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                    composer.endReplaceGroup();
                    break;
                default:
                    // Because status.ordinal() indexes a five-element array that holds only the
                    // values 1 to 5, this branch is never taken, and an ordinal above 4 throws
                    // ArrayIndexOutOfBoundsException first.
                    composer.startReplaceGroup(1252471494);
                    composer.endReplaceGroup();
                    throw new NoWhenBranchMatchedException();
            }
            BoxKt.Box(ModifierExt.background(dotModifier, dotColor, RectangleShapeKt.getRectangleShape()), composer, 0);
            // An 8-unit spacer separates the dot from the label.
            SpacerKt.Spacer(ModifierExt.width(8.0f), composer, 0);
            // Each case below either sets text or throws, so text is never null when it reaches
            // Texts.text.
            String text = null;
            // The status is read again here instead of reusing the status variable from the dot
            // switch.
            switch (switchMap[((TunnelState) state.getValue()).getStatus().ordinal()]) {
                case 1:
                    // The label depends on the mode held in tunnelState, not on the mode field
                    // given to the header.
                    if (((TunnelState) state.getValue()).getMode() == TunnelMode.VPN) {
                        text = "VPN активен";
                        break;
                    }
                    text = "SOCKS5 активен";
                    break;
                case 2:
                    text = "Подключение...";
                    break;
                case 3:
                    text = "Остановка...";
                    break;
                case 4:
                    text = "Ошибка";
                    break;
                case 5:
                    text = "Отключено";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            int maxLines = 0;
            TextStyle statusStyle = MaterialTheme.INSTANCE.getTypography(composer, 6).getTitleSmall();
            FontWeight semiBold = FontWeight.Companion.getSemiBold();
            long textColor;
            // Only cases 1 and 4 get their own text color. Cases 2, 3 and 5 fall through to the
            // onSurface color.
            switch (switchMap[((TunnelState) state.getValue()).getStatus().ordinal()]) {
                // Uses the same color constant as the dot's case 1.
                case 1:
                    composer.startReplaceGroup(1252512133);
                    composer.endReplaceGroup();
                    textColor = ColorKt.Color(4283215696L);
                    break;
                case 4:
                    composer.startReplaceGroup(1252515129);
                    // Cases 1 and 4 follow the dot colors, but cases 2, 3 and 5 get onSurface
                    // instead of the dot's own color.
                    textColor = ColorSchemeColors.error(MaterialTheme.INSTANCE.getColorScheme(composer, 6));
                    composer.endReplaceGroup();
                    break;
                default:
                    composer.startReplaceGroup(1252517309);
                    textColor = ColorSchemeColors.onSurface(MaterialTheme.INSTANCE.getColorScheme(composer, 6));
                    composer.endReplaceGroup();
                    break;
            }
            Texts.text(text, null, textColor, 0L, semiBold, null, 0L, 0L, 0, false, maxLines, 0, statusStyle, composer, 1572864, 0, 131002);
            // Closes the dot-and-label row; the status row stays open, so the detail line below
            // becomes its second child, placed at the far end by spaceBetween.
            composer.endNode();
            // This value is the connected field, not anything derived from the tunnel status.
            // The same flag chooses the button at the check further down.
            boolean isActiveNow = this.connected;
            if (isActiveNow) {
                composer.startReplaceGroup(-732026553);
                // The mode is read again from tunnelState, so a connected VPN tunnel shows the
                // traffic line whatever the mode field holds.
                TunnelMode currentMode = ((TunnelState) state.getValue()).getMode();
                TunnelMode vpn = TunnelMode.VPN;
                // In VPN mode only the traffic line is emitted. Every other mode gets a row with
                // the tunnel name and a click target.
                if (currentMode == vpn) {
                    composer.startReplaceGroup(-732004791);
                    ConnectionBarKt.TunnelTrafficLine(composer, 0);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-731899298);
                    MeasurePolicy nameRowPolicy = RowKt.rowMeasurePolicy(startArrangement, centerVertically, composer, 48);
                    long nameRowCompositeKey = composer.getCompositeKeyHashCode();
                    int nameRowKeyHash = Long.hashCode(nameRowCompositeKey);
                    CompositionLocalMap nameRowLocals = composer.getCurrentCompositionLocalMap();
                    // The name row gets the bare Modifier, with no width fill or weight.
                    Modifier nameRowModifier = ComposedModifierKt.materializeModifier(composer, mod);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(composer, setMeasurePolicy, nameRowPolicy);
                    NodeUpdater.set(composer, setLocals, nameRowLocals);
                    ComposeNodeUpdater.update(nameRowKeyHash, composer, setKeyHash, composer, applyOnDeactivated);
                    NodeUpdater.set(composer, setModifier, nameRowModifier);
                    TextStyle nameStyle = MaterialTheme.INSTANCE.getTypography(composer, 6).getBodySmall();
                    long nameColor = ColorSchemeColors.onSurfaceVariant(MaterialTheme.INSTANCE.getColorScheme(composer, 6));
                    String name = this.socksAddress;
                    Texts.text(name, null, nameColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, nameStyle, composer, 0, 0, 131066);
                    Context appContext = this.context;
                    // The single | means both changedInstance() and changed() run on every pass. With ||, changed() would be
                    // skipped whenever changedInstance() returns true.
                    boolean changed = composer.changedInstance(appContext) | composer.changed(name);
                    // rememberedValue() is read at the same point on every pass, so this slot
                    // stays lined up with the one that updateRememberedValue writes.
                    Object copyAction = composer.rememberedValue();
                    // Recreate the click action only when the context or name changed
                    if (changed || copyAction == Composer.Companion.getEmpty()) {
                        // A new action is also built when rememberedValue() returns Composer.Companion.getEmpty().
                        copyAction = new ClipboardCopyAction(appContext, name, (byte) 4);
                        composer.updateRememberedValue(copyAction);
                    }
                    // The remembered action becomes the onClick of a 24-unit IconButton whose
                    // content is TunnelButtonContents.copyIcon.
                    IconButtonKt.IconButton((Function0) copyAction, ModifierExt.size(mod, 24.0f), false, null, null, null, TunnelButtonContents.copyIcon, composer, 1572912, 60);
                    // The endNode() closes the name row and the endReplaceGroup() closes the
                    // else-branch group.
                    composer.endNode();
                    composer.endReplaceGroup();
                }
                // Closes the group opened for the connected branch, after the inner VPN or
                // name-row group has closed.
                composer.endReplaceGroup();
            } else if (((TunnelState) state.getValue()).getStatus() == TunnelStatus.ERROR) {
                composer.startReplaceGroup(-730669745);
                String message = ((TunnelState) state.getValue()).getMessage();
                TextStyle messageStyle = MaterialTheme.INSTANCE.getTypography(composer, 6).getBodySmall();
                long messageColor = ColorSchemeColors.error(MaterialTheme.INSTANCE.getColorScheme(composer, 6));
                // Passes 1 in the slot where the status label passes maxLines, and 2 two slots
                // before it.
                Texts.text(message, null, messageColor, 0L, null, null, 0L, 0L, 2, false, 1, 0, messageStyle, composer, 0, 24960, 110586);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-730322266);
                TextStyle readyStyle = MaterialTheme.INSTANCE.getTypography(composer, 6).getBodySmall();
                long readyColor = ColorSchemeColors.onSurfaceVariant(MaterialTheme.INSTANCE.getColorScheme(composer, 6));
                String readyText = "Готов к запуску";
                Texts.text(readyText, null, readyColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, readyStyle, composer, 6, 0, 131066);
                composer.endReplaceGroup();
            }
            // Closes the status row; the column stays open for the button row.
            composer.endNode();
            Modifier modFill2 = SizeKt.fillMaxWidth(mod, 1.0f);
            // Passes 8 to SpacedArrangement.spacedBy as the gap between the ping button and the
            // main button.
            MeasurePolicy buttonRowPolicy = RowKt.rowMeasurePolicy(SpacedArrangement.spacedBy(8.0f), centerVertically, composer, 54);
            long buttonRowCompositeKey = composer.getCompositeKeyHashCode();
            int buttonRowKeyHash = Long.hashCode(buttonRowCompositeKey);
            CompositionLocalMap buttonRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier buttonRowModifier = ComposedModifierKt.materializeModifier(composer, modFill2);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, setMeasurePolicy, buttonRowPolicy);
            NodeUpdater.set(composer, setLocals, buttonRowLocals);
            ComposeNodeUpdater.update(buttonRowKeyHash, composer, setKeyHash, composer, applyOnDeactivated);
            NodeUpdater.set(composer, setModifier, buttonRowModifier);
            boolean pingingFlag = this.pinging;
            // Both pinging and the busy field must be false for this to be true. The result
            // goes to the ping button (OutlinedButton) as its enabled argument.
            boolean isIdle = !pingingFlag && !busy;
            // Each main-button branch uses weight 0.65, so the ping button always gets 0.35 /
            // (0.35 + 0.65) = 35% of the row's width after the spacing.
            Modifier pingModifier = rowScope.weight(mod, 0.35f, true);
            float cornerRadius = 12.0f;
            RoundedCornerShape pingShape = CornerShapes.rounded(cornerRadius);
            // The ping button uses 8 and 11 here, where every main button uses 16 and 11.
            DpPaddingValues pingPadding = new DpPaddingValues(8.0f, 11.0f, 8.0f, 11.0f);
            PingButtonContent pingContent = new PingButtonContent(pingingFlag, this.pingResult, (byte) 1);
            // A separate fixed key from the header slot, so the two remembered lambdas never share
            // a slot.
            Function3 pingContentSlot = ComposableLambdaKt.rememberComposableLambda(760805733, true, pingContent, composer, 54);
            ButtonKt.OutlinedButton(this.onPing, pingModifier, isIdle, pingShape, null, null, null, pingPadding, null, pingContentSlot, composer, 817889280, 368);

            // The first three branches use onDisconnect, and onConnect is used only in the last branch.
            Function0 disconnectAction = this.onDisconnect;
            // The checks run in this order: connected, then CONNECTING, then STOPPING. When
            // connected is true, the status has no effect on which button is chosen.
            if (isActiveNow) {
                // Connected: onDisconnect with stopContent, on colors built from the scheme's
                // error color.
                composer.startReplaceGroup(2105938533);
                ButtonColors colors = ButtonStyles.buttonColors(ColorSchemeColors.error(MaterialTheme.INSTANCE.getColorScheme(composer, 6)), 0L, composer, 14);
                ButtonElevation elevation = ButtonStyles.buttonElevation(28, composer);
                Modifier buttonModifier = rowScope.weight(mod, 0.65f, true);
                DpPaddingValues buttonPadding = new DpPaddingValues(16.0f, 11.0f, 16.0f, 11.0f);
                ButtonKt.Button(disconnectAction, buttonModifier, false, CornerShapes.rounded(cornerRadius), colors, elevation, null, buttonPadding, null, TunnelButtonContents.stopContent, composer, 817889280, 324);
                composer.endReplaceGroup();
            } else if (((TunnelState) state.getValue()).getStatus() == TunnelStatus.CONNECTING) {
                composer.startReplaceGroup(2106835053);
                // CONNECTING: onDisconnect with cancelContent, on errorContainer with
                // onErrorContainer.
                ButtonColors colors = ButtonStyles.buttonColors(ColorSchemeColors.errorContainer(MaterialTheme.INSTANCE.getColorScheme(composer, 6)), ColorSchemeColors.onErrorContainer(MaterialTheme.INSTANCE.getColorScheme(composer, 6)), composer, 12);
                ButtonElevation elevation = ButtonStyles.buttonElevation(28, composer);
                ButtonKt.Button(disconnectAction, rowScope.weight(mod, 0.65f, true), false, CornerShapes.rounded(12.0f), colors, elevation, null, new DpPaddingValues(16.0f, 11.0f, 16.0f, 11.0f), null, TunnelButtonContents.cancelContent, composer, 817889280, 324);
                composer.endReplaceGroup();
            } else if (((TunnelState) state.getValue()).getStatus() == TunnelStatus.STOPPING) {
                composer.startReplaceGroup(2107985804);
                // The STOPPING branch is the only one that calls FilledTonalButton and passes enabled = true.
                // The other branches call Button with false in a defaulted (true) enabled slot.
                ButtonKt.FilledTonalButton(disconnectAction, rowScope.weight(mod, 0.65f, true), true, CornerShapes.rounded(12.0f), null, null, null, new DpPaddingValues(16.0f, 11.0f, 16.0f, 11.0f), null, TunnelButtonContents.stoppingContent, composer, 817889664, 368);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(2108688636);
                // Final branch: default colors (null) with the same elevation, padding and shape
                // as the other main buttons.
                ButtonElevation elevation = ButtonStyles.buttonElevation(28, composer);
                Modifier buttonModifier = rowScope.weight(mod, 0.65f, true);
                RoundedCornerShape buttonShape = CornerShapes.rounded(12.0f);
                DpPaddingValues buttonPadding = new DpPaddingValues(16.0f, 11.0f, 16.0f, 11.0f);
                Function3 buttonContent = TunnelButtonContents.connectContent;
                ButtonKt.Button(this.onConnect, buttonModifier, false, buttonShape, null, elevation, null, buttonPadding, null, buttonContent, composer, 817889280, 340);
                composer.endReplaceGroup();
            }
            // These two calls close the button row and then the outer column opened after the
            // first startReusableNode().
            composer.endNode();
            // Closes the outer column; after this no node opened in this pass is left open.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // Both the execute path and the skip path return Unit.INSTANCE; the status switches throw
        // rather than return.
        return Unit.INSTANCE;
    }
}
