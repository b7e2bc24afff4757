/*
 * Implements a two-argument function whose behaviour depends on a byte id fixed when the object is
 * built. One id writes relay settings to SharedPreferences, refreshes UI state from the store and
 * shows a toast. The others emit Compose UI, mostly by hand through the Composer, while id 4 hands
 * off to ContentLambdas.settingsRow. The hand-built branches follow one sequence: check
 * shouldExecute, start each layout node, set its measure policy, locals, key hash and modifier,
 * emit its children, and close it with endNode. Callbacks for child widgets are cached in the slot
 * table through rememberedValue and updateRememberedValue, so their order must stay stable across
 * recompositions.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.ChipKt;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Holds six captured values and runs one of several bodies chosen by classId: 1 saves the WARP relay, 2 is the
 * custom DNS dialog's save button, 3 the custom DNS dialog's body, 4 re-runs the strategy list
 * (ContentLambdas.settingsRow) and every id above 4 is the strategy editor's fields (UiHelpers.StrategyCard). Each
 * constructor decides which field holds which object, so the casts in invoke must match the constructor that
 * built the instance. Id 4 has its own constructor; every other id comes through the generic constructor.
 * Id 0, the restart lambda of a material3 card, is library code (SettingsScreenLambdaCopies).
 */
public final class SettingsScreenLambda implements Function2 {
    /**
     * Read on every invoke call to choose the branch. Any id without a case of its own in the
     * switch runs the strategy editor body under default.
     */
    public final byte classId;
    /**
     * The six Object fields below have no fixed meaning; each branch of invoke assigns its own.
     * For id 4, for example, payload holds the Modifier and context holds the strategy list.
     */
    public final Object payload;
    public final Object context;
    public final Object stateA;
    public final Object stateB;
    public final Object stateC;
    public final Object stateD;

    /**
     * Stores the arguments out of parameter order, putting modifier into payload and strategies
     * into context, and case 4 reverses this when it casts them back. The changed argument is not
     * kept, because case 4 passes its own fixed flag.
     */
    public SettingsScreenLambda(List strategies, String selectedId, Function1 onSelect, Function1 onSave, Function1 onDelete, Modifier modifier, int changed) {
        this.classId = 4;
        this.payload = modifier;
        this.context = strategies;
        this.stateA = selectedId;
        this.stateB = onSelect;
        this.stateC = onSave;
        this.stateD = onDelete;
    }

    /**
     * The caller picks the id, so the argument order must match the branch it selects. Case 1
     * expects the settings store and a Context first. Case 2 expects a Function5 first. Case 3
     * expects the hosts file picker (an ActivityResultLauncher) in the fifth position. The default
     * branch expects six state holders.
     */
    public SettingsScreenLambda(Object obj, Object obj2, MutableState mutableState, MutableState mutableState2, Object obj3, MutableState mutableState3, byte classId) {
        // Nothing is checked here. A mismatch between classId and the argument types only shows up
        // later, as a ClassCastException at the first cast in the branch that invoke selects.
        this.classId = classId;
        this.payload = obj;
        this.context = obj2;
        this.stateA = mutableState;
        this.stateB = mutableState2;
        this.stateC = obj3;
        this.stateD = mutableState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 1:
                WgSettingsStore wgSettingsStore = (WgSettingsStore) this.payload;
                Context appContext = (Context) this.context;
                MutableState relayModeState = (MutableState) this.stateA;
                MutableState relayUrlState = (MutableState) this.stateB;
                MutableState relayTokenState = (MutableState) this.stateC;
                MutableState dialogShownState = (MutableState) this.stateD;
                String relayUrl = (String) obj;
                String relayToken = (String) obj2;
                // The URL is trimmed before the mode is chosen. For example, "  abc  " is stored
                // as "abc" with mode CUSTOM, while "   " trims to an empty string, so an empty URL
                // is stored with mode NONE.
                String trimmedUrl = StringsKt.trim(relayUrl).toString();
                SharedPreferences sharedPreferences = wgSettingsStore.prefs;
                // URL and mode go through one editor, so they are applied together. apply queues
                // the disk write but updates the in-memory preferences at once, which is why the
                // getters a few lines down already see the new values.
                sharedPreferences.edit().putString("warp_relay_url", trimmedUrl).putString("warp_relay_mode", StringsKt.isBlank(trimmedUrl) ? "NONE" : "CUSTOM").apply();
                // The trimmed token is applied through a second, separate editor, and it is saved
                // even when the URL is blank.
                sharedPreferences.edit().putString("warp_relay_token", StringsKt.trim(relayToken).toString()).apply();
                // The three UI states are reloaded from the store's getters, not copied from the
                // dialog input, so they show whatever the store reports after the write.
                relayModeState.setValue(wgSettingsStore.getWarpRelayMode());
                relayUrlState.setValue(wgSettingsStore.getWarpRelayUrl());
                relayTokenState.setValue(wgSettingsStore.getWarpRelayToken());
                // The dialog's shown state is set to false after every save, whatever was entered.
                dialogShownState.setValue(Boolean.FALSE);
                // The message is chosen from the untrimmed URL, but isBlank gives the same answer
                // before and after trimming. Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(appContext, StringsKt.isBlank(relayUrl) ? "Релей WARP отключён" : "Релей WARP сохранён", 0).show();
                return Unit.INSTANCE;
            case 2:
                // Reads the fields back in the order the generic constructor stored them: the save
                // function first, then the five dialog states.
                Function5 save = (Function5) this.payload;
                MutableState typeState = (MutableState) this.context;
                MutableState udpState = (MutableState) this.stateA;
                MutableState dotState = (MutableState) this.stateB;
                MutableState dohState = (MutableState) this.stateC;
                MutableState hostsState = (MutableState) this.stateD;
                Composer composer3 = (Composer) obj;
                int iIntValue = (Integer) obj2;
                // If the low two bits of the flags equal 2, the arguments are known to be
                // unchanged and the body may be skipped. Any other value, such as 0 (0 & 3 = 0),
                // makes it run. The lowest bit is passed separately as the force flag.
                if (composer3.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    // The save action is rebuilt only when the save function changes. The five states are not
                    // keys, so the remembered action keeps the holders it was first built with.
                    boolean saveChanged = composer3.changed(save);
                    // Reads the next slot in this group. The slot holds the click action stored on
                    // an earlier pass, or the empty marker if none has been stored yet.
                    Object onSaveClick = composer3.rememberedValue();
                    // Composer.Companion.getEmpty() marks a slot that has never been filled, which is the
                    // case on the first composition.
                    if (saveChanged || onSaveClick == Composer.Companion.getEmpty()) {
                        // The click action captures save together with all five states, and
                        // TextButton invokes it when tapped.
                        onSaveClick = new PingAction(save, typeState, udpState, dotState, dohState, hostsState);
                        composer3.updateRememberedValue(onSaveClick);
                    }
                    // The button's label comes from the shared Callbacks.saveButtonContent slot
                    // rather than from a lambda built here.
                    ButtonKt.TextButton((Function0) onSaveClick, null, false, null, null, null, null, null, null, Callbacks.saveButtonContent, composer3, 805306368, 510);
                } else {
                    // When skipping, the composer jumps past everything this group emitted before
                    // and leaves the existing button untouched.
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                // protocolState holds a string that is compared against DOH, DOT and UDP further
                // down. The three inputs and hostsInput back the text fields.
                MutableState protocolState = (MutableState) this.payload;
                MutableState udpInput = (MutableState) this.context;
                MutableState dotInput = (MutableState) this.stateA;
                MutableState dohInput = (MutableState) this.stateB;
                ActivityResultLauncher hostsPicker = (ActivityResultLauncher) this.stateC;
                MutableState hostsInput = (MutableState) this.stateD;
                Composer composer4 = (Composer) obj;
                int iIntValue2 = (Integer) obj2;
                if (composer4.shouldExecute((iIntValue2 & 3) != 2, iIntValue2 & 1)) {
                    // Full-width scrollable column, at most 500 high, holding the whole DNS
                    // section.
                    Modifier columnModifier = ScrollKt.verticalScroll(ModifierExt.heightIn(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 0.0f, 500.0f, 1), ScrollKt.rememberScrollState(0, composer4, 0, 1), true, null, false);
                    // Children of the column are spaced 10 apart and aligned to the start edge.
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(SpacedArrangement.spacedBy(10.0f), Alignment.Companion.getStart(), composer4, 6);
                    // The key hash, the local map and the materialized modifier are read before
                    // startReusableNode because they are written into the node being started.
                    int keyHash = Long.hashCode(composer4.getCompositeKeyHashCode());
                    // The local map captured here is written into the node, so children resolve
                    // theme and typography through it.
                    CompositionLocalMap currentCompositionLocalMap = composer4.getCurrentCompositionLocalMap();
                    Modifier renderModifier = ComposedModifierKt.materializeModifier(composer4, columnModifier);
                    ComposeUiNode.Companion.getClass();
                    // The node factory is fetched once and reused for all four layout nodes that
                    // this branch starts.
                    Function0<ComposeUiNode> composeNodeFactory = ComposeUiNode.Companion.getConstructor();
                    // Four nodes are started in this branch, and four endNode()
                    // calls close them, innermost first. Adding or removing a node means adjusting
                    // the closing calls to match.
                    composer4.startReusableNode();
                    // On the first composition at this position a new node is created with the
                    // factory. On later passes the existing node is reused in place.
                    if (composer4.getInserting()) {
                        composer4.createNode(composeNodeFactory);
                    } else {
                        composer4.useNode();
                    }
                    // These updaters write the measure policy, locals, key hash and modifier into
                    // the node. The later nodes repeat the same set, with
                    // ComposeNodeUpdater.update taking the place of the init and reconcile pair
                    // used here.
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetMeasurePolicy(), columnPolicy);
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), currentCompositionLocalMap);
                    NodeUpdater.init(composer4, Integer.valueOf(keyHash), ComposeUiNode.Companion.getSetCompositeKeyHash());
                    NodeUpdater.reconcile(composer4, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetModifier(), renderModifier);
                    // Section heading in medium weight using the theme's bodyMedium style.
                    Texts.text("Предпочитаемый тип протокола:", null, 0L, 0L, FontWeight.Companion.getMedium(), null, 0L, 0L, 0, false, 0, 0, composer4.consume(TypographyKt.getLocalTypography()).getBodyMedium(), composer4, 1572870, 0, 131006);
                    Modifier fullWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    Arrangement.HorizontalOrVertical spacing = SpacedArrangement.spacedBy(8.0f);
                    // The chip row fills the width, spaces its items 8 apart and aligns them to
                    // the top.
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(spacing, Alignment.Companion.getTop(), composer4, 6);
                    int keyHash2 = Long.hashCode(composer4.getCompositeKeyHashCode());
                    CompositionLocalMap currentCompositionLocalMap2 = composer4.getCurrentCompositionLocalMap();
                    Modifier renderModifier2 = ComposedModifierKt.materializeModifier(composer4, fullWidth);
                    composer4.startReusableNode();
                    if (composer4.getInserting()) {
                        composer4.createNode(composeNodeFactory);
                    } else {
                        composer4.useNode();
                    }
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetMeasurePolicy(), rowPolicy);
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), currentCompositionLocalMap2);
                    ComposeNodeUpdater.update(keyHash2, composer4, ComposeUiNode.Companion.getSetCompositeKeyHash(), composer4, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetModifier(), renderModifier2);
                    // A chip is selected when protocolState equals its code. areEqual is
                    // null-safe, so a null state leaves all three chips unselected.
                    boolean dohSelected = Intrinsics.areEqual(protocolState.getValue(), "DOH");
                    // The chip actions are remembered without keys, so each is built once and
                    // keeps the protocolState holder from the first composition. The three reads
                    // must stay in this order, because each one takes the next slot.
                    Object onDohClick = composer4.rememberedValue();
                    if (onDohClick == Composer.Companion.getEmpty()) {
                        // Each chip gets its own StateAction id: 26 for the DOH chip, 27 for DOT
                        // and 28 for UDP.
                        onDohClick = new StateAction(protocolState, (byte) 26);
                        composer4.updateRememberedValue(onDohClick);
                    }
                    ChipKt.FilterChip(dohSelected, (Function0) onDohClick, Callbacks.dohOptionLabel, null, false, null, null, null, null, null, null, null, composer4, 432, 0, 4088);
                    boolean dotSelected = Intrinsics.areEqual(protocolState.getValue(), "DOT");
                    Object onDotClick = composer4.rememberedValue();
                    if (onDotClick == Composer.Companion.getEmpty()) {
                        onDotClick = new StateAction(protocolState, (byte) 27);
                        composer4.updateRememberedValue(onDotClick);
                    }
                    ChipKt.FilterChip(dotSelected, (Function0) onDotClick, Callbacks.dotOptionLabel, null, false, null, null, null, null, null, null, null, composer4, 432, 0, 4088);
                    boolean udpSelected = Intrinsics.areEqual(protocolState.getValue(), "UDP");
                    Object onUdpClick = composer4.rememberedValue();
                    if (onUdpClick == Composer.Companion.getEmpty()) {
                        onUdpClick = new StateAction(protocolState, (byte) 28);
                        composer4.updateRememberedValue(onUdpClick);
                    }
                    ChipKt.FilterChip(udpSelected, (Function0) onUdpClick, Callbacks.udpOptionLabel, null, false, null, null, null, null, null, null, null, composer4, 432, 0, 4088);
                    // Closes the chip row. The text and fields that follow are children of the
                    // outer column again.
                    composer4.endNode();
                    // The value is read again here, so the description follows the same state that
                    // decides which chip is selected.
                    String protocol = (String) protocolState.getValue();
                    // Any value other than DOH or DOT gets the UDP description, including null or
                    // an unexpected string.
                    String description = Intrinsics.areEqual(protocol, "DOH") ? "DoH (DNS-over-HTTPS): шифрованный DNS поверх HTTPS, лучший обход блокировок." : Intrinsics.areEqual(protocol, "DOT") ? "DoT (DNS-over-TLS): шифрованный DNS через TLS на порту 853." : "UDP: стандартный открытый DNS (минимальная задержка, но без шифрования).";
                    // The description is drawn in the primary color and bodySmall style under the
                    // chips.
                    Texts.text(description, null, ColorSchemeColors.primary(composer4.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, 0L, 0L, 0, false, 0, 0, composer4.consume(TypographyKt.getLocalTypography()).getBodySmall(), composer4, 0, 0, 131066);
                    String udpText = (String) udpInput.getValue();
                    Modifier fullWidth2 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    Object onUdpChange = composer4.rememberedValue();
                    if (onUdpChange == Composer.Companion.getEmpty()) {
                        // Ids 23, 24 and 25 give each of the three server fields its own
                        // StateLambda body, bound to its own state.
                        onUdpChange = new StateLambda(udpInput, (byte) 23);
                        composer4.updateRememberedValue(onUdpChange);
                    }
                    // The field shows its state's text and writes edits back through the
                    // remembered change lambda, so typing recomposes this branch with the new
                    // value.
                    OutlinedTextFields.show(udpText, (Function1) onUdpChange, fullWidth2, false, null, Callbacks.firstInputLabel, Callbacks.firstInputPlaceholder, null, null, null, false, null, null, null, true, 0, 0, null, null, composer4, 14156208, 12582912, 8257336);
                    String dotText = (String) dotInput.getValue();
                    Modifier fullWidth3 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    Object onDotChange = composer4.rememberedValue();
                    if (onDotChange == Composer.Companion.getEmpty()) {
                        onDotChange = new StateLambda(dotInput, (byte) 24);
                        composer4.updateRememberedValue(onDotChange);
                    }
                    OutlinedTextFields.show(dotText, (Function1) onDotChange, fullWidth3, false, null, Callbacks.secondInputLabel, Callbacks.secondInputPlaceholder, null, null, null, false, null, null, null, true, 0, 0, null, null, composer4, 14156208, 12582912, 8257336);
                    String dohText = (String) dohInput.getValue();
                    Modifier fullWidth4 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    Object onDohChange = composer4.rememberedValue();
                    if (onDohChange == Composer.Companion.getEmpty()) {
                        onDohChange = new StateLambda(dohInput, (byte) 25);
                        composer4.updateRememberedValue(onDohChange);
                    }
                    OutlinedTextFields.show(dohText, (Function1) onDohChange, fullWidth4, false, null, Callbacks.thirdInputLabel, Callbacks.thirdInputPlaceholder, null, null, null, false, null, null, null, true, 0, 0, null, null, composer4, 14156208, 12582912, 8257336);
                    // A divider separates the DNS server fields from the hosts section below it.
                    Dividers.show(ModifierBuilders.withPadding(Modifier.Companion, 0.0f, 4.0f, 1), 0.0f, 0L, composer4, 6, 6);
                    Modifier fullWidth5 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    // The header row fills the width and uses SpaceBetween, so the label sits at
                    // one end and the button group at the other, all centered vertically.
                    MeasurePolicy rowPolicy2 = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getSpaceBetween(), Alignment.Companion.getCenterVertically(), composer4, 54);
                    int keyHash3 = Long.hashCode(composer4.getCompositeKeyHashCode());
                    CompositionLocalMap currentCompositionLocalMap3 = composer4.getCurrentCompositionLocalMap();
                    Modifier renderModifier3 = ComposedModifierKt.materializeModifier(composer4, fullWidth5);
                    composer4.startReusableNode();
                    if (composer4.getInserting()) {
                        composer4.createNode(composeNodeFactory);
                    } else {
                        composer4.useNode();
                    }
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetMeasurePolicy(), rowPolicy2);
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), currentCompositionLocalMap3);
                    ComposeNodeUpdater.update(keyHash3, composer4, ComposeUiNode.Companion.getSetCompositeKeyHash(), composer4, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetModifier(), renderModifier3);
                    Texts.text("Свой файл hosts", null, 0L, 0L, FontWeight.Companion.getMedium(), null, 0L, 0L, 0, false, 0, 0, composer4.consume(TypographyKt.getLocalTypography()).getBodyMedium(), composer4, 1572870, 0, 131006);
                    // This inner row groups the pick and clear buttons, so SpaceBetween in the
                    // outer row treats them as one item.
                    MeasurePolicy rowPolicy3 = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer4, 0);
                    int keyHash4 = Long.hashCode(composer4.getCompositeKeyHashCode());
                    CompositionLocalMap currentCompositionLocalMap4 = composer4.getCurrentCompositionLocalMap();
                    Modifier renderModifier4 = ComposedModifierKt.materializeModifier(composer4, Modifier.Companion);
                    composer4.startReusableNode();
                    if (composer4.getInserting()) {
                        composer4.createNode(composeNodeFactory);
                    } else {
                        composer4.useNode();
                    }
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetMeasurePolicy(), rowPolicy3);
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), currentCompositionLocalMap4);
                    ComposeNodeUpdater.update(keyHash4, composer4, ComposeUiNode.Companion.getSetCompositeKeyHash(), composer4, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetModifier(), renderModifier4);
                    // The hosts action is rebuilt whenever changedInstance reports a different
                    // hostsPicker, so the button does not keep acting on a previous picker.
                    boolean pickerChanged = composer4.changedInstance(hostsPicker);
                    // The remembered pick action is replaced on any change of the picker instance,
                    // unlike the keyless chip actions above.
                    Object onPickHosts = composer4.rememberedValue();
                    if (pickerChanged || onPickHosts == Composer.Companion.getEmpty()) {
                        onPickHosts = new HostsActionHolder(hostsPicker, (byte) 2);
                        composer4.updateRememberedValue(onPickHosts);
                    }
                    IconButtonKt.IconButton((Function0) onPickHosts, null, false, null, null, null, Callbacks.hostsButtonContent, composer4, 1572864, 62);
                    // The clear button is emitted only when the hosts text contains something
                    // other than whitespace; "   ", for example, counts as blank and shows no
                    // button. The two branches use different group keys, so the clear action's
                    // remembered slot lives in its own group and is discarded when the button
                    // disappears.
                    if (StringsKt.isBlank((String) hostsInput.getValue())) {
                        composer4.startReplaceGroup(436167792);
                    } else {
                        composer4.startReplaceGroup(463945776);
                        // Read inside the non-blank group, so this slot exists only while that
                        // group is present.
                        Object onClearHosts = composer4.rememberedValue();
                        if (onClearHosts == Composer.Companion.getEmpty()) {
                            onClearHosts = new StateAction(hostsInput, (byte) 29);
                            composer4.updateRememberedValue(onClearHosts);
                        }
                        IconButtonKt.IconButton((Function0) onClearHosts, null, false, null, null, null, Callbacks.hostsExtraButtonContent, composer4, 1572870, 62);
                    }
                    // Closes whichever replace group was opened, so each branch must open exactly
                    // one.
                    composer4.endReplaceGroup();
                    // This call and the next close the hosts row and then the file column,
                    // matching the two startReusableNode calls above.
                    composer4.endNode();
                    composer4.endNode();
                    // Format hint in the primary color, placed between the hosts header and the
                    // hosts text field.
                    Texts.text("Формат: IP домен (например, 127.0.0.1 ads.com или 0.0.0.0 tracker.com для блокировки рекламы).", null, ColorSchemeColors.primary(composer4.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, 0L, 0L, 0, false, 0, 0, composer4.consume(TypographyKt.getLocalTypography()).getBodySmall(), composer4, 6, 0, 131066);
                    // The hosts text is read once more here. It is the same state that decides
                    // above whether the clear button is shown.
                    String hostsText = (String) hostsInput.getValue();
                    Modifier fullWidth6 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    Object onHostsChange = composer4.rememberedValue();
                    if (onHostsChange == Composer.Companion.getEmpty()) {
                        // StateLambda id 26 here is the hosts field's own change body. It is
                        // unrelated to StateAction id 26 on the DOH chip, since the two are
                        // different classes.
                        onHostsChange = new StateLambda(hostsInput, (byte) 26);
                        composer4.updateRememberedValue(onHostsChange);
                    }
                    // Unlike the three server fields, this field passes false and then 8 and 4 in
                    // the positions where they pass true, 0 and 0.
                    OutlinedTextFields.show(hostsText, (Function1) onHostsChange, fullWidth6, false, null, Callbacks.hostsInputLabel, Callbacks.hostsInputPlaceholder, null, null, null, false, null, null, null, false, 8, 4, null, null, composer4, 14156208, 905969664, 7601976);
                    // Closes the outer column started at the top of this branch, so it must stay
                    // the last node call in the branch.
                    composer4.endNode();
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                // Reads the fields back using the dedicated constructor's mapping and passes them
                // on to settingsRow unchanged.
                List strategies = (List) this.context;
                String selectedId = (String) this.stateA;
                Function1 onSelect = (Function1) this.stateB;
                Function1 onSave = (Function1) this.stateC;
                Function1 onDelete = (Function1) this.stateD;
                Modifier modifier = (Modifier) this.payload;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                // As in id 0, the incoming bits are ignored and a fixed flag value goes through
                // updateChangedFlags.
                ContentLambdas.settingsRow(strategies, selectedId, onSelect, onSave, onDelete, modifier, composer5, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                // Each field holds a MutableState for one input of the editor: name, description,
                // chain text, chain error and the two numeric fields.
                MutableState nameState = (MutableState) this.payload;
                MutableState descriptionState = (MutableState) this.context;
                MutableState dslState = (MutableState) this.stateA;
                MutableState errorState = (MutableState) this.stateB;
                MutableState fakeTtlState = (MutableState) this.stateC;
                MutableState preJunkState = (MutableState) this.stateD;
                Composer composer6 = (Composer) obj;
                int iIntValue3 = (Integer) obj2;
                if (composer6.shouldExecute((iIntValue3 & 3) != 2, iIntValue3 & 1)) {
                    // Unlike the DNS column this one has no height cap. It only fills the width
                    // and scrolls.
                    Modifier columnModifier = ScrollKt.verticalScroll(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), ScrollKt.rememberScrollState(0, composer6, 0, 1), true, null, false);
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(SpacedArrangement.spacedBy(10.0f), Alignment.Companion.getStart(), composer6, 6);
                    int keyHash5 = Long.hashCode(composer6.getCompositeKeyHashCode());
                    CompositionLocalMap currentCompositionLocalMap5 = composer6.getCurrentCompositionLocalMap();
                    Modifier renderModifier5 = ComposedModifierKt.materializeModifier(composer6, columnModifier);
                    ComposeUiNode.Companion.getClass();
                    Function0<ComposeUiNode> composeNodeFactory2 = ComposeUiNode.Companion.getConstructor();
                    composer6.startReusableNode();
                    if (composer6.getInserting()) {
                        composer6.createNode(composeNodeFactory2);
                    } else {
                        composer6.useNode();
                    }
                    NodeUpdater.set(composer6, ComposeUiNode.Companion.getSetMeasurePolicy(), columnPolicy);
                    NodeUpdater.set(composer6, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), currentCompositionLocalMap5);
                    NodeUpdater.init(composer6, Integer.valueOf(keyHash5), ComposeUiNode.Companion.getSetCompositeKeyHash());
                    NodeUpdater.reconcile(composer6, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    NodeUpdater.set(composer6, ComposeUiNode.Companion.getSetModifier(), renderModifier5);
                    // The name field shows this value and writes edits back through its remembered
                    // lambda.
                    String name = (String) nameState.getValue();
                    Modifier fullWidth7 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    Object onNameChange = composer6.rememberedValue();
                    if (onNameChange == Composer.Companion.getEmpty()) {
                        // StateLambda ids 28 and 29 give the name and description fields their own
                        // update bodies, separate from the ids used in the DNS branch.
                        onNameChange = new StateLambda(nameState, (byte) 28);
                        composer6.updateRememberedValue(onNameChange);
                    }
                    OutlinedTextFields.show(name, (Function1) onNameChange, fullWidth7, false, null, Callbacks.upperInputLabel, null, null, null, null, false, null, null, null, true, 0, 0, null, null, composer6, 1573296, 12582912, 8257464);
                    String description = (String) descriptionState.getValue();
                    Modifier fullWidth8 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    Object onDescriptionChange = composer6.rememberedValue();
                    if (onDescriptionChange == Composer.Companion.getEmpty()) {
                        onDescriptionChange = new StateLambda(descriptionState, (byte) 29);
                        composer6.updateRememberedValue(onDescriptionChange);
                    }
                    OutlinedTextFields.show(description, (Function1) onDescriptionChange, fullWidth8, false, null, Callbacks.lowerInputLabel, null, null, null, null, false, null, null, null, false, 0, 0, null, null, composer6, 1573296, 0, 8388536);
                    // Label for the chain builder in the theme's labelLarge style, with no extra
                    // weight or color.
                    Texts.text("Конструктор цепочки DSL:", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, composer6.consume(TypographyKt.getLocalTypography()).getLabelLarge(), composer6, 6, 0, 131070);
                    Modifier fullWidth9 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    // The chip row's content is a remembered composable lambda with a fixed key,
                    // so the same instance survives recompositions. Its ChainStepChips body
                    // receives only the chain text state.
                    FlowLayoutKt.FlowRow(fullWidth9, SpacedArrangement.spacedBy(6.0f), SpacedArrangement.spacedBy(6.0f), null, 0, 0, (Function3) ComposableLambdaKt.rememberComposableLambda(1805734935, true, new ChainStepChips(dslState, (byte) 1), composer6, 54), composer6, 1573302, 56);
                    String dsl = (String) dslState.getValue();
                    // The chain field has a fixed height of 100 and uses monospaced 12 sp text
                    // derived from bodySmall.
                    Modifier chainModifier = ModifierExt.height(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 100.0f);
                    TextStyle textStyleCopy = TextAppearance.copy(composer6.consume(TypographyKt.getLocalTypography()).getBodySmall(), 0L, TextUnitKt.getSp(12), null, FontFamily.Companion.getMonospace(), 0L, 0L, null, 16777181);
                    // The field is flagged as an error whenever errorState holds any non-null
                    // value, the same test that shows the message below the row.
                    boolean chainError = errorState.getValue() != null;
                    Object onDslChange = composer6.rememberedValue();
                    if (onDslChange == Composer.Companion.getEmpty()) {
                        // TextChangeLambda is given both the chain text state and the error state.
                        onDslChange = new TextChangeLambda(dslState, errorState, (byte) 4);
                        composer6.updateRememberedValue(onDslChange);
                    }
                    OutlinedTextFields.show(dsl, (Function1) onDslChange, chainModifier, false, textStyleCopy, Callbacks.chainInputLabel, null, null, null, null, chainError, null, null, null, false, 0, 0, null, null, composer6, 1573296, 0, 8380312);
                    Modifier fullWidth10 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    Arrangement.HorizontalOrVertical spacing = SpacedArrangement.spacedBy(8.0f);
                    // Row holding the two numeric fields, 8 apart and top-aligned.
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(spacing, Alignment.Companion.getTop(), composer6, 6);
                    int keyHash6 = Long.hashCode(composer6.getCompositeKeyHashCode());
                    CompositionLocalMap currentCompositionLocalMap6 = composer6.getCurrentCompositionLocalMap();
                    Modifier renderModifier6 = ComposedModifierKt.materializeModifier(composer6, fullWidth10);
                    composer6.startReusableNode();
                    if (composer6.getInserting()) {
                        composer6.createNode(composeNodeFactory2);
                    } else {
                        composer6.useNode();
                    }
                    NodeUpdater.set(composer6, ComposeUiNode.Companion.getSetMeasurePolicy(), rowPolicy);
                    NodeUpdater.set(composer6, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), currentCompositionLocalMap6);
                    ComposeNodeUpdater.update(keyHash6, composer6, ComposeUiNode.Companion.getSetCompositeKeyHash(), composer6, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    NodeUpdater.set(composer6, ComposeUiNode.Companion.getSetModifier(), renderModifier6);
                    // The first numeric field shows this state's text and gets no keyboard option,
                    // unlike the second.
                    String fakeTtl = (String) fakeTtlState.getValue();
                    // The weight is the constant 1.0, so the clamp to Float.MAX_VALUE leaves it at 1.0.
                    float maxWeight = Float.MAX_VALUE;
                    LayoutWeightElement weightModifier = new LayoutWeightElement(1.0f > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0f, true);
                    Object onFakeTtlChange = composer6.rememberedValue();
                    if (onFakeTtlChange == Composer.Companion.getEmpty()) {
                        // StrategyNumberFieldChange ids 0 and 1 give the two numeric fields
                        // separate change bodies.
                        onFakeTtlChange = new StrategyNumberFieldChange(fakeTtlState, (byte) 0);
                        composer6.updateRememberedValue(onFakeTtlChange);
                    }
                    // Both fields carry weight 1.0 with fill set, so each takes half of the row's
                    // width left after the spacing.
                    OutlinedTextFields.show(fakeTtl, (Function1) onFakeTtlChange, weightModifier, false, null, Callbacks.leftInputLabel, null, null, null, null, false, null, null, null, true, 0, 0, null, null, composer6, 1572912, 12582912, 8257464);
                    String preJunk = (String) preJunkState.getValue();
                    // Only the second numeric field gets this keyboard option. The first passes
                    // null in that position.
                    KeyboardOptions numberKeyboard = TextInput.numberKeyboard;
                    // Same clamp as above, which again gives a weight of 1.0.
                    LayoutWeightElement weightModifier2 = new LayoutWeightElement(maxWeight = !(1.0f > Float.MAX_VALUE) ? 1.0f : maxWeight, true);
                    Object onPreJunkChange = composer6.rememberedValue();
                    if (onPreJunkChange == Composer.Companion.getEmpty()) {
                        onPreJunkChange = new StrategyNumberFieldChange(preJunkState, (byte) 1);
                        composer6.updateRememberedValue(onPreJunkChange);
                    }
                    OutlinedTextFields.show(preJunk, (Function1) onPreJunkChange, weightModifier2, false, null, Callbacks.rightInputLabel, null, null, null, null, false, null, numberKeyboard, null, true, 0, 0, null, null, composer6, 1572912, 12779520, 8224696);
                    // Closes the numeric row. The error text and the card that follow are children
                    // of the column.
                    composer6.endNode();
                    // The group keys differ per branch, so toggling the error swaps whole groups
                    // instead of reusing the text's slots. The else branch emits an empty group.
                    if (errorState.getValue() != null) {
                        composer6.startReplaceGroup(268932944);
                        String error = (String) errorState.getValue();
                        // The error message is drawn in the theme's error color using bodySmall.
                        Texts.text(error, null, ColorSchemeColors.error(composer6.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, 0L, 0L, 0, false, 0, 0, composer6.consume(TypographyKt.getLocalTypography()).getBodySmall(), composer6, 0, 0, 131066);
                    } else {
                        composer6.startReplaceGroup(262675718);
                    }
                    composer6.endReplaceGroup();
                    // The card background uses surfaceVariant from the current color scheme.
                    CardColors cardColors = CardColorDefaults.cardColors(ColorSchemeColors.surfaceVariant(composer6.consume(ColorSchemeKt.getLocalColorScheme())), composer6);
                    CardKt.Card(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), null, cardColors, null, null, Callbacks.cardContent, composer6, 196614, 26);
                    // Closes the outer column. Two nodes were started in this branch, and this is
                    // the second endNode.
                    composer6.endNode();
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
