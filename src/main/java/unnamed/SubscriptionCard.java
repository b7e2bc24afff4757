/*
 * Emits a full-width column for one subscription. It contains a clickable header row (arrow icon,
 * a weighted title/detail column, and a row of three icon buttons with a dropdown in a box), then
 * an info surface when traffic or expiry text exists, then a divider and the onToggle content when
 * expanded. Every layout node is created on the first pass and reused later, with the measure
 * policy, composition locals, key hash and modifier reapplied in that order. Nodes nest by
 * startReusableNode and endNode pairs, so each added start needs its endNode. The flag state is
 * shared by the menu button, the dropdown's dismiss action and the menu rows.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.KeyboardArrowDownKt;
import androidx.compose.material.icons.filled.KeyboardArrowUpKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import com.talbenor.wireguard.model.Subscription;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Renders one subscription: a clickable header with title, detail and action buttons, an optional
 * traffic/expiry box, and the onToggle content when expanded. The card's content (ColumnScope) of a
 * material3 Card. header toggles expanded; onEdit refreshes the subscription (spinner while active);
 * onDelete pings its count profiles (spinner while selectable); flag holds the menu's open state, and
 * the menu refreshes (onEdit), copies the URL (onRefresh) or removes the subscription (onOpen).
 */
public final class SubscriptionCard implements Function3 {
    public final Function0 header;
    public final Subscription subscription;
    public final boolean expanded;
    public final Function2 onToggle;
    public final String title;
    public final String detail;
    public final boolean active;
    public final Function0 onEdit;
    public final boolean selectable;
    public final int count;
    public final Function0 onDelete;
    public final MutableState flag;
    public final Function0 onRefresh;
    public final Function0 onOpen;

    public SubscriptionCard(Function0 header, Subscription subscription, boolean expanded, Function2 onToggle,
                      String title, String detail, boolean active, Function0 onEdit, boolean selectable,
                      int count, Function0 onDelete, MutableState flag,
                      Function0 onRefresh, Function0 onOpen) {
        this.header = header;
        this.subscription = subscription;
        this.expanded = expanded;
        this.onToggle = onToggle;
        this.title = title;
        this.detail = detail;
        this.active = active;
        this.onEdit = onEdit;
        this.selectable = selectable;
        this.count = count;
        this.onDelete = onDelete;
        this.flag = flag;
        this.onRefresh = onRefresh;
        this.onOpen = onOpen;
    }

    @Override
    public final Object invoke(Object columnScope, Object composerArg, Object changedArg) {
        ColumnScope column = (ColumnScope) columnScope;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        column.getClass();
        // The first argument is false only when bit 4 is set and bit 0 is clear. For example,
        // changed=16 gives false, while 17 or 0 give true. When the composer declines, the whole
        // card is skipped at the else branch.
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            Modifier.Companion emptyModifier = Modifier.Companion;
            Modifier cardContainer = SizeKt.fillMaxWidth(emptyModifier, 1.0F);
            Arrangement.Vertical columnArrangement = Arrangement.INSTANCE.getTop();
            Alignment.Horizontal textStyleDefault = Alignment.Companion.getStart();
            MeasurePolicy cardSurface = ColumnKt.columnMeasurePolicy(columnArrangement, textStyleDefault, composer, 0);
            // The key hash is read before the node is opened. It is then handed to the node
            // through NodeUpdater.init after the measure policy and locals are set.
            int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap cardAlignment = composer.getCurrentCompositionLocalMap();
            Modifier resolvedCard = ComposedModifierKt.materializeModifier(composer, cardContainer);
            ComposeUiNode.Companion.getClass();
            Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.getConstructor();
            // On an inserting pass a fresh node is built from the constructor; otherwise the node
            // already in the slot table is reused, so the setters below only push changed values.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasure = ComposeUiNode.Companion.getSetMeasurePolicy();
            NodeUpdater.set(composer, setMeasure, cardSurface);
            Function2<ComposeUiNode, CompositionLocalMap, Unit> setAlign = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            NodeUpdater.set(composer, setAlign, cardAlignment);
            Integer compositeKey = hashCode;
            Function2<ComposeUiNode, Integer, Unit> setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            NodeUpdater.init(composer, compositeKey, setCompositeKey);
            Function1<ComposeUiNode, Unit> setReusable = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
            NodeUpdater.reconcile(composer, setReusable);
            Function2<ComposeUiNode, Modifier, Unit> setModifier = ComposeUiNode.Companion.getSetModifier();
            NodeUpdater.set(composer, setModifier, resolvedCard);
            // The whole header row is full width and clickable, and it runs header. The arrow,
            // text and buttons are its children, so taps anywhere on the row outside the buttons
            // reach it.
            Modifier headerRow = ModifierBuilders.withPadding(ClickableModifier.clickable(SizeKt.fillMaxWidth(emptyModifier, 1.0F), false, null, this.header, 15), 12.0F, 10.0F, 0);
            Alignment.Vertical rowVerticalAlign = Alignment.Companion.getCenterVertically();
            Arrangement.Horizontal rowArrangement = Arrangement.INSTANCE.getStart();
            MeasurePolicy headerLayout = RowKt.rowMeasurePolicy(rowArrangement, rowVerticalAlign, composer, 48);
            int headerKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap headerAlignment = composer.getCurrentCompositionLocalMap();
            Modifier resolvedHeader = ComposedModifierKt.materializeModifier(composer, headerRow);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }

            NodeUpdater.set(composer, setMeasure, headerLayout);
            NodeUpdater.set(composer, setAlign, headerAlignment);
            ComposeNodeUpdater.update(headerKey, composer, setCompositeKey, composer, setReusable);
            NodeUpdater.set(composer, setModifier, resolvedHeader);
            boolean isExpanded = this.expanded;
            // Expanded shows the down arrow with a "collapse" description; collapsed shows the up
            // arrow with an "expand" description. Both read the same expanded field that later
            // decides whether onToggle is drawn.
            ImageVector arrowIcon = isExpanded ? KeyboardArrowDownKt.getKeyboardArrowDown(Icons.Filled.INSTANCE) : KeyboardArrowUpKt.getKeyboardArrowUp(Icons.Filled.INSTANCE);
            String arrowDesc = isExpanded ? "Свернуть" : "Развернуть";
            ProvidableCompositionLocal<ColorScheme> colorSource = ColorSchemeKt.getLocalColorScheme();
            long arrowColor = ColorSchemeColors.onSurfaceVariant(composer.consume(colorSource));
            MaterialIcon.show(arrowIcon, arrowDesc, ModifierExt.size(emptyModifier, 24.0F), arrowColor, composer, 384, 0);

            SpacerKt.Spacer(ModifierExt.width(8.0F), composer, 0);

            // Weight 1 with fill means this column takes all width left between the arrow and the
            // button row, which keeps the buttons at the right edge.
            LayoutWeightElement activeButton = new LayoutWeightElement(1.0F, true);
            MeasurePolicy activeStyle = ColumnKt.columnMeasurePolicy(columnArrangement, textStyleDefault, composer, 0);
            int activeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap activeAlignment = composer.getCurrentCompositionLocalMap();
            Modifier resolvedActive = ComposedModifierKt.materializeModifier(composer, activeButton);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }

            NodeUpdater.set(composer, setMeasure, activeStyle);
            NodeUpdater.set(composer, setAlign, activeAlignment);
            ComposeNodeUpdater.update(activeKey, composer, setCompositeKey, composer, setReusable);
            NodeUpdater.set(composer, setModifier, resolvedActive);
            ProvidableCompositionLocal<Typography> typographyKey = TypographyKt.getLocalTypography();
            TextStyle activeTextStyle = composer.consume(typographyKey).getTitleMedium();
            FontWeight activeColor = FontWeight.Companion.getSemiBold();
            long activeFontSize = TextUnitKt.getSp(16);
            // The title is drawn at 16sp semibold over the titleMedium style. The detail below
            // uses bodySmall at 11sp in onSurfaceVariant.
            Texts.text(this.title, null, 0L, activeFontSize, activeColor, null, 0L, 0L, 2, false, 1, 0, activeTextStyle, composer, 1597440, 24960, 110510);
            TextStyle statusTextStyle = composer.consume(typographyKey).getBodySmall();
            long statusColor = ColorSchemeColors.onSurfaceVariant(composer.consume(colorSource));
            long statusFontSize = TextUnitKt.getSp(11);
            Texts.text(this.detail, null, statusColor, statusFontSize, null, null, 0L, 0L, 2, false, 1, 0, statusTextStyle, composer, 24576, 24960, 110570);
            // Closes the title column, so the button row that follows is its sibling inside the
            // header row.
            composer.endNode();

            MeasurePolicy rowMeasure = RowKt.rowMeasurePolicy(rowArrangement, rowVerticalAlign, composer, 48);
            int rowKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap rowAlignment = composer.getCurrentCompositionLocalMap();
            Modifier resolvedRow = ComposedModifierKt.materializeModifier(composer, emptyModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }

            NodeUpdater.set(composer, setMeasure, rowMeasure);
            NodeUpdater.set(composer, setAlign, rowAlignment);
            ComposeNodeUpdater.update(rowKey, composer, setCompositeKey, composer, setReusable);
            NodeUpdater.set(composer, setModifier, resolvedRow);
            // The refresh button is disabled while active is true, because !active is its enabled
            // value. The content lambda also receives active for its icon.
            boolean badgeNeeded = this.active;
            Modifier badgeTouch = ModifierExt.size(emptyModifier, 36.0F);
            Function2 badgeContent = ComposableLambdaKt.rememberComposableLambda(2137879791, true, new SubscriptionRefreshContent((byte)0, badgeNeeded), composer, 54);
            Function0 menuAction = this.onEdit;
            IconButtonKt.IconButton(menuAction, badgeTouch, !badgeNeeded, null, null, null, badgeContent, composer, 1572912, 56);

            boolean isSelectable = this.selectable;
            int messageCount = this.count;
            // The ping button is enabled only when not selectable and count is above zero. For
            // example, selectable=false with count=3 enables it, while count=0 or selectable=true
            // disables it.
            boolean messageBadgeNeeded = !isSelectable && messageCount > 0;
            Modifier messageTouch = ModifierExt.size(emptyModifier, 36.0F);
            Function2 messageContent = ComposableLambdaKt.rememberComposableLambda(1974123110, true, new SubscriptionPingContent(isSelectable, messageCount, (byte)0), composer, 54);
            IconButtonKt.IconButton(onDelete, messageTouch, messageBadgeNeeded, null, null, null, messageContent, composer, 1572912, 56);

            // A top-start box holds the menu button and its dropdown as siblings.
            MeasurePolicy messagePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int messageKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap messageAlignment = composer.getCurrentCompositionLocalMap();
            Modifier resolvedMessage = ComposedModifierKt.materializeModifier(composer, emptyModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }

            NodeUpdater.set(composer, setMeasure, messagePolicy);
            NodeUpdater.set(composer, setAlign, messageAlignment);
            ComposeNodeUpdater.update(messageKey, composer, setCompositeKey, composer, setReusable);
            NodeUpdater.set(composer, setModifier, resolvedMessage);

            // The open-menu action is built on the first pass and then read back from the slot
            // table. It captures flag at that time and is not rebuilt if a different flag state is
            // passed in later.
            Object dialogValue = composer.rememberedValue();
            MutableState dialogState = this.flag;
            Object empty = Composer.Companion.getEmpty();
            if (dialogValue == empty) {
                dialogValue = new SubscriptionMenuAction(dialogState, (byte) 2);
                composer.updateRememberedValue(dialogValue);
            }
            Modifier dialogTouch = ModifierExt.size(emptyModifier, 36.0F);
            Function2 dialogContent = ContentLambdas.subscriptionMenuIcon;
            IconButtonKt.IconButton((Function0) dialogValue, dialogTouch, false, null, null, null, dialogContent, composer, 1572918, 60);

            // Reading flag here ties the dropdown's visibility to it. The remembered kind-3 action
            // below is the dismiss callback and captures the same state.
            boolean toggleState = (Boolean) dialogState.getValue();
            Object toggleValue = composer.rememberedValue();
            if (toggleValue == empty) {
                toggleValue = new SubscriptionMenuAction(dialogState, (byte) 3);
                composer.updateRememberedValue(toggleValue);
            }
            // The menu rows get onEdit, onRefresh, onOpen and flag, so choosing a row can both run
            // its action and close the menu through flag.
            DropdownMenus.show(toggleState, (Function0) toggleValue, null, 0L, null, null, null, 0L, 0.0F,
                    ComposableLambdaKt.rememberComposableLambda(692185852, true, new SubscriptionRow(menuAction, this.onRefresh, this.onOpen, dialogState), composer, 54), composer, 48);

            // These close, in order, the menu box, the button row and the header row. The outer
            // column stays open for the info surface and the expanded content.
            composer.endNode();
            composer.endNode();
            composer.endNode();

            Subscription subscriptionInfo = this.subscription;
            String trafficInfo = subscriptionInfo.formattedTraffic();
            String dateInfo = subscriptionInfo.formattedExpire();
            // Both branches open a replace group with different keys, so the slot table can tell
            // the shown and hidden layouts apart. The same empty-group key is used again for the
            // collapsed branch below.
            if (trafficInfo == null && dateInfo == null) {
                composer.startReplaceGroup(-1205303175);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1162632853);
                RoundedCornerShape messageShape = CornerShapes.rounded(12.0F);
                // The surface uses surfaceVariant at 45% alpha, with a 0.8 border in outline at
                // 50% alpha.
                long messageBackground = ColorOps.withAlpha(0.45F, ColorSchemeColors.surfaceVariant(composer.consume(colorSource)));
                BorderStroke messageBrush = BorderStrokes.solid(0.8F, ColorOps.withAlpha(0.5F, ColorSchemeColors.outline(composer.consume(colorSource))));
                CardSurface.show(ModifierBuilders.withPadding(SizeKt.fillMaxWidth(emptyModifier, 1.0F), 12.0F, 4.0F, 0),
                        messageShape, messageBackground, 0L, 0.0F, 0.0F, messageBrush,
                        ComposableLambdaKt.rememberComposableLambda(-57861569, true, new MessageState(trafficInfo, dateInfo, (byte)4), composer, 54), composer, 12582918, 56);

                SpacerKt.Spacer(ModifierExt.height(emptyModifier, 4.0F), composer, 0);
                composer.endReplaceGroup();
            }

            // Only the expanded branch draws the divider and calls onToggle with the composer and
            // 0 changed flags. The single endReplaceGroup after the if closes whichever group was
            // started.
            if (isExpanded) {
                composer.startReplaceGroup(-1160645381);
                Dividers.show(null, 0.8F, ColorOps.withAlpha(0.5F, ColorSchemeColors.outline(composer.consume(colorSource))), composer, 48, 1);
                Integer expandedLevel = 0;
                this.onToggle.invoke(composer, expandedLevel);
            } else {
                composer.startReplaceGroup(-1205303175);
            }

            composer.endReplaceGroup();
            // Closes the outer column opened at the top. Every startReusableNode in this method is
            // now paired with an endNode.
            composer.endNode();
        } else {
            // Reuses everything recorded on the last pass. None of the card's fields are read.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
