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
 * (StringRes.settingsRow) and every id above 4 is the strategy editor's fields (UiHelpers.StrategyCard). Each
 * constructor decides which field holds which object, so the casts in invoke must match the constructor that
 * built the instance. Id 4 has its own constructor; every other id comes through the generic constructor.
 * Id 0, the restart lambda of a material3 card, is library code (SettingsScreenLambdaCopies).
 */
public final class SettingsScreenLambda implements Function2 {
    public final byte classId;
    public final Object payload;
    public final Object context;
    public final Object stateA;
    public final Object stateB;
    public final Object stateC;
    public final Object stateD;

    /**
     * Builds id 4. The modifier is stored in payload, not context, and case 4 reads it back from
     * there. The trailing int is never stored.
     */
    public SettingsScreenLambda(List list, String str, Function1 eventListener, Function1 eventListener2, Function1 eventListener3, Modifier composeModifier, int i10) {
        this.classId = 4;
        this.payload = composeModifier;
        this.context = list;
        this.stateA = str;
        this.stateB = eventListener;
        this.stateC = eventListener2;
        this.stateD = eventListener3;
    }

    /**
     * The caller picks the id, so the argument order must match the branch it selects. Case 1
     * expects the settings store and a Context first. Case 2 expects a Function5 first. Case 3
     * expects the hosts file picker (an ActivityResultLauncher) in the fifth position. The default
     * branch expects six state holders.
     */
    public SettingsScreenLambda(Object obj, Object obj2, MutableState mutableState, MutableState mutableState2, Object obj3, MutableState mutableState3, byte b10) {
        this.classId = b10;
        this.payload = obj;
        this.context = obj2;
        this.stateA = mutableState;
        this.stateB = mutableState2;
        this.stateC = obj3;
        this.stateD = mutableState3;
    }

    /**
     * For id 1 the two arguments are the relay URL and token strings. For every other id they are
     * a Composer and an Integer of flag bits. Every branch returns the unit instance.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 1:
                WgSettingsStore wgSettingsStore = (WgSettingsStore) this.payload;
                Context appContext = (Context) this.context;
                MutableState mutableState = (MutableState) this.stateA;
                MutableState mutableState2 = (MutableState) this.stateB;
                MutableState mutableState3 = (MutableState) this.stateC;
                MutableState mutableState4 = (MutableState) this.stateD;
                String relayUrl = (String) obj;
                String relayToken = (String) obj2;
                // Only the URL decides the mode. A URL that is blank after trimming stores mode
                // NONE, anything else stores CUSTOM, and the trimmed text is what gets saved.
                String strTrim = StringsKt.trim(relayUrl).toString();
                SharedPreferences sharedPreferences = wgSettingsStore.prefs;
                sharedPreferences.edit().putString("warp_relay_url", strTrim).putString("warp_relay_mode", StringsKt.isBlank(strTrim) ? "NONE" : "CUSTOM").apply();
                // The token goes out in its own edit and is saved trimmed even when the URL is
                // blank, so clearing the relay does not clear the token.
                sharedPreferences.edit().putString("warp_relay_token", StringsKt.trim(relayToken).toString()).apply();
                // The states are refreshed from the store rather than from the arguments, so the
                // screen shows the saved, trimmed values. apply() writes to disk later but updates
                // the in-memory preferences at once, so these getters already see the new values.
                mutableState.setValue(wgSettingsStore.getWarpRelayMode());
                mutableState2.setValue(wgSettingsStore.getWarpRelayUrl());
                mutableState3.setValue(wgSettingsStore.getWarpRelayToken());
                // This state is set to false after every save, whatever was entered.
                mutableState4.setValue(Boolean.FALSE);
                // The message tests the untrimmed URL, not the saved copy. Duration 0 is
                // Toast.LENGTH_SHORT.
                Toast.makeText(appContext, StringsKt.isBlank(relayUrl) ? "Релей WARP отключён" : "Релей WARP сохранён", 0).show();
                return Unit.INSTANCE;
            case 2:
                Function5 target = (Function5) this.payload;
                MutableState mutableState5 = (MutableState) this.context;
                MutableState mutableState6 = (MutableState) this.stateA;
                MutableState mutableState7 = (MutableState) this.stateB;
                MutableState mutableState8 = (MutableState) this.stateC;
                MutableState mutableState9 = (MutableState) this.stateD;
                Composer composer3 = (Composer) obj;
                int iIntValue = (Integer) obj2;
                // The second argument is false only when the low two bits equal 2 (for example
                // bits 2 or 6). Together with bit 0 it decides whether the body runs or the whole
                // group is skipped.
                if (composer3.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    // The save action is rebuilt only when target changes. The five states are not
                    // keys, so the remembered action keeps the holders it was first built with.
                    boolean zChanged = composer3.changed(target);
                    Object objRememberedValue = composer3.rememberedValue();
                    // Composer.Companion.getEmpty() marks a slot that has never been filled, which is the
                    // case on the first composition.
                    if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                        objRememberedValue = new PingAction(target, mutableState5, mutableState6, mutableState7, mutableState8, mutableState9);
                        composer3.updateRememberedValue(objRememberedValue);
                    }
                    ButtonKt.TextButton((Function0) objRememberedValue, null, false, null, null, null, null, null, null, Callbacks.saveButtonContent, composer3, 805306368, 510);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                MutableState mutableState10 = (MutableState) this.payload;
                MutableState mutableState11 = (MutableState) this.context;
                MutableState mutableState12 = (MutableState) this.stateA;
                MutableState mutableState13 = (MutableState) this.stateB;
                ActivityResultLauncher hostsTarget = (ActivityResultLauncher) this.stateC;
                MutableState mutableState14 = (MutableState) this.stateD;
                Composer composer4 = (Composer) obj;
                int iIntValue2 = (Integer) obj2;
                // Same run-or-skip rule as case 2.
                if (composer4.shouldExecute((iIntValue2 & 3) != 2, iIntValue2 & 1)) {
                    // Full-width, vertically padded, scrollable column holding the whole DNS
                    // section.
                    Modifier composeModifierModifier = ScrollKt.verticalScroll(ModifierExt.heightIn(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 0.0f, 500.0f, 1), ScrollKt.rememberScrollState(0, composer4, 0, 1), true, null, false);
                    MeasurePolicy savedStateRemember = ColumnKt.columnMeasurePolicy(SpacedArrangement.spacedBy(10.0f), Alignment.Companion.getStart(), composer4, 6);
                    // The key hash, the local map and the materialized modifier are read before
                    // startReusableNode because they are written into the node being started.
                    int iHashCode = Long.hashCode(composer4.getCompositeKeyHashCode());
                    CompositionLocalMap currentCompositionLocalMap = composer4.getCurrentCompositionLocalMap();
                    Modifier renderModifier = ComposedModifierKt.materializeModifier(composer4, composeModifierModifier);
                    ComposeUiNode.Companion.getClass();
                    Function0<ComposeUiNode> composeNodeFactory = ComposeUiNode.Companion.getConstructor();
                    // Four nodes are started in this branch, and four endNode()
                    // calls close them, innermost first. Adding or removing a node means adjusting
                    // the closing calls to match.
                    composer4.startReusableNode();
                    // A node is created only while inserting. On recomposition the existing node
                    // is reused and only its fields are set again below.
                    if (composer4.getInserting()) {
                        composer4.createNode(composeNodeFactory);
                    } else {
                        composer4.useNode();
                    }
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetMeasurePolicy(), savedStateRemember);
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), currentCompositionLocalMap);
                    NodeUpdater.init(composer4, Integer.valueOf(iHashCode), ComposeUiNode.Companion.getSetCompositeKeyHash());
                    NodeUpdater.reconcile(composer4, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetModifier(), renderModifier);
                    Texts.text("Предпочитаемый тип протокола:", null, 0L, 0L, FontWeight.Companion.getMedium(), null, 0L, 0L, 0, false, 0, 0, composer4.consume(TypographyKt.getLocalTypography()).getBodyMedium(), composer4, 1572870, 0, 131006);
                    Modifier modifierExtFillWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    Arrangement.HorizontalOrVertical shape = SpacedArrangement.spacedBy(8.0f);
                    MeasurePolicy painterIcon = RowKt.rowMeasurePolicy(shape, Alignment.Companion.getTop(), composer4, 6);
                    int iHashCode2 = Long.hashCode(composer4.getCompositeKeyHashCode());
                    CompositionLocalMap currentCompositionLocalMap2 = composer4.getCurrentCompositionLocalMap();
                    Modifier renderModifier2 = ComposedModifierKt.materializeModifier(composer4, modifierExtFillWidth);
                    composer4.startReusableNode();
                    if (composer4.getInserting()) {
                        composer4.createNode(composeNodeFactory);
                    } else {
                        composer4.useNode();
                    }
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetMeasurePolicy(), painterIcon);
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), currentCompositionLocalMap2);
                    ComposeNodeUpdater.update(iHashCode2, composer4, ComposeUiNode.Companion.getSetCompositeKeyHash(), composer4, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetModifier(), renderModifier2);
                    // The three rows behave as a single choice. Each row is on only when the
                    // stored protocol equals its code exactly, so any other value leaves all three
                    // off.
                    boolean zEqual = Intrinsics.areEqual((String) mutableState10.getValue(), "DOH");
                    // These remembered actions have no keys, so each is built once and stays bound
                    // to the first state holder. Remembered slots are matched by call order, so
                    // these calls must run in the same order on every pass.
                    Object objRememberedValue2 = composer4.rememberedValue();
                    if (objRememberedValue2 == Composer.Companion.getEmpty()) {
                        objRememberedValue2 = new StateAction(mutableState10, (byte) 26);
                        composer4.updateRememberedValue(objRememberedValue2);
                    }
                    ChipKt.FilterChip(zEqual, (Function0) objRememberedValue2, Callbacks.dohOptionLabel, null, false, null, null, null, null, null, null, null, composer4, 432, 0, 4088);
                    boolean zEqual2 = Intrinsics.areEqual((String) mutableState10.getValue(), "DOT");
                    Object objRememberedValue3 = composer4.rememberedValue();
                    if (objRememberedValue3 == Composer.Companion.getEmpty()) {
                        objRememberedValue3 = new StateAction(mutableState10, (byte) 27);
                        composer4.updateRememberedValue(objRememberedValue3);
                    }
                    ChipKt.FilterChip(zEqual2, (Function0) objRememberedValue3, Callbacks.dotOptionLabel, null, false, null, null, null, null, null, null, null, composer4, 432, 0, 4088);
                    boolean zEqual3 = Intrinsics.areEqual((String) mutableState10.getValue(), "UDP");
                    Object objRememberedValue4 = composer4.rememberedValue();
                    if (objRememberedValue4 == Composer.Companion.getEmpty()) {
                        objRememberedValue4 = new StateAction(mutableState10, (byte) 28);
                        composer4.updateRememberedValue(objRememberedValue4);
                    }
                    ChipKt.FilterChip(zEqual3, (Function0) objRememberedValue4, Callbacks.udpOptionLabel, null, false, null, null, null, null, null, null, null, composer4, 432, 0, 4088);
                    // Closes the row of protocol switches.
                    composer4.endNode();
                    String protocol = (String) mutableState10.getValue();
                    // Any value other than DOH or DOT shows the UDP description.
                    String str = Intrinsics.areEqual(protocol, "DOH") ? "DoH (DNS-over-HTTPS): шифрованный DNS поверх HTTPS, лучший обход блокировок." : Intrinsics.areEqual(protocol, "DOT") ? "DoT (DNS-over-TLS): шифрованный DNS через TLS на порту 853." : "UDP: стандартный открытый DNS (минимальная задержка, но без шифрования).";
                    Texts.text(str, null, ColorSchemeColors.primary(composer4.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, 0L, 0L, 0, false, 0, 0, composer4.consume(TypographyKt.getLocalTypography()).getBodySmall(), composer4, 0, 0, 131066);
                    String str2 = (String) mutableState11.getValue();
                    Modifier modifierExtFillWidth2 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    Object objRememberedValue5 = composer4.rememberedValue();
                    if (objRememberedValue5 == Composer.Companion.getEmpty()) {
                        objRememberedValue5 = new StateLambda(mutableState11, (byte) 23);
                        composer4.updateRememberedValue(objRememberedValue5);
                    }
                    OutlinedTextFields.show(str2, (Function1) objRememberedValue5, modifierExtFillWidth2, false, null, Callbacks.firstInputLabel, Callbacks.firstInputPlaceholder, null, null, null, false, null, null, null, true, 0, 0, null, null, composer4, 14156208, 12582912, 8257336);
                    String str3 = (String) mutableState12.getValue();
                    Modifier modifierExtFillWidth3 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    Object objRememberedValue6 = composer4.rememberedValue();
                    if (objRememberedValue6 == Composer.Companion.getEmpty()) {
                        objRememberedValue6 = new StateLambda(mutableState12, (byte) 24);
                        composer4.updateRememberedValue(objRememberedValue6);
                    }
                    OutlinedTextFields.show(str3, (Function1) objRememberedValue6, modifierExtFillWidth3, false, null, Callbacks.secondInputLabel, Callbacks.secondInputPlaceholder, null, null, null, false, null, null, null, true, 0, 0, null, null, composer4, 14156208, 12582912, 8257336);
                    String str4 = (String) mutableState13.getValue();
                    Modifier modifierExtFillWidth4 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    Object objRememberedValue7 = composer4.rememberedValue();
                    if (objRememberedValue7 == Composer.Companion.getEmpty()) {
                        objRememberedValue7 = new StateLambda(mutableState13, (byte) 25);
                        composer4.updateRememberedValue(objRememberedValue7);
                    }
                    OutlinedTextFields.show(str4, (Function1) objRememberedValue7, modifierExtFillWidth4, false, null, Callbacks.thirdInputLabel, Callbacks.thirdInputPlaceholder, null, null, null, false, null, null, null, true, 0, 0, null, null, composer4, 14156208, 12582912, 8257336);
                    Dividers.show(ModifierBuilders.withPadding(Modifier.Companion, 0.0f, 4.0f, 1), 0.0f, 0L, composer4, 6, 6);
                    Modifier modifierExtFillWidth5 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    MeasurePolicy painterIcon2 = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getSpaceBetween(), Alignment.Companion.getCenterVertically(), composer4, 54);
                    int iHashCode3 = Long.hashCode(composer4.getCompositeKeyHashCode());
                    CompositionLocalMap currentCompositionLocalMap3 = composer4.getCurrentCompositionLocalMap();
                    Modifier renderModifier3 = ComposedModifierKt.materializeModifier(composer4, modifierExtFillWidth5);
                    composer4.startReusableNode();
                    if (composer4.getInserting()) {
                        composer4.createNode(composeNodeFactory);
                    } else {
                        composer4.useNode();
                    }
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetMeasurePolicy(), painterIcon2);
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), currentCompositionLocalMap3);
                    ComposeNodeUpdater.update(iHashCode3, composer4, ComposeUiNode.Companion.getSetCompositeKeyHash(), composer4, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetModifier(), renderModifier3);
                    Texts.text("Свой файл hosts", null, 0L, 0L, FontWeight.Companion.getMedium(), null, 0L, 0L, 0, false, 0, 0, composer4.consume(TypographyKt.getLocalTypography()).getBodyMedium(), composer4, 1572870, 0, 131006);
                    MeasurePolicy painterIcon3 = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer4, 0);
                    int iHashCode4 = Long.hashCode(composer4.getCompositeKeyHashCode());
                    CompositionLocalMap currentCompositionLocalMap4 = composer4.getCurrentCompositionLocalMap();
                    Modifier renderModifier4 = ComposedModifierKt.materializeModifier(composer4, Modifier.Companion);
                    composer4.startReusableNode();
                    if (composer4.getInserting()) {
                        composer4.createNode(composeNodeFactory);
                    } else {
                        composer4.useNode();
                    }
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetMeasurePolicy(), painterIcon3);
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), currentCompositionLocalMap4);
                    ComposeNodeUpdater.update(iHashCode4, composer4, ComposeUiNode.Companion.getSetCompositeKeyHash(), composer4, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    NodeUpdater.set(composer4, ComposeUiNode.Companion.getSetModifier(), renderModifier4);
                    // The hosts action is rebuilt whenever changedInstance reports a different
                    // hostsTarget, so the button does not keep acting on a previous target.
                    boolean zChanged2 = composer4.changedInstance(hostsTarget);
                    Object objRememberedValue8 = composer4.rememberedValue();
                    if (zChanged2 || objRememberedValue8 == Composer.Companion.getEmpty()) {
                        objRememberedValue8 = new HostsActionHolder(hostsTarget, (byte) 2);
                        composer4.updateRememberedValue(objRememberedValue8);
                    }
                    IconButtonKt.IconButton((Function0) objRememberedValue8, null, false, null, null, null, Callbacks.hostsButtonContent, composer4, 1572864, 62);
                    // The extra button appears only when the hosts text is not blank. Each branch
                    // opens a group with its own key, so the remembered action in the second
                    // branch keeps its own slot when the text switches between blank and filled.
                    if (StringsKt.isBlank((String) mutableState14.getValue())) {
                        composer4.startReplaceGroup(436167792);
                    } else {
                        composer4.startReplaceGroup(463945776);
                        Object objRememberedValue9 = composer4.rememberedValue();
                        if (objRememberedValue9 == Composer.Companion.getEmpty()) {
                            objRememberedValue9 = new StateAction(mutableState14, (byte) 29);
                            composer4.updateRememberedValue(objRememberedValue9);
                        }
                        IconButtonKt.IconButton((Function0) objRememberedValue9, null, false, null, null, null, Callbacks.hostsExtraButtonContent, composer4, 1572870, 62);
                    }
                    // Closes the keyed group from either branch. The blank branch has no content.
                    composer4.endReplaceGroup();
                    // This call and the next close the hosts row and then the file column,
                    // matching the two startReusableNode calls above.
                    composer4.endNode();
                    composer4.endNode();
                    Texts.text("Формат: IP домен (например, 127.0.0.1 ads.com или 0.0.0.0 tracker.com для блокировки рекламы).", null, ColorSchemeColors.primary(composer4.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, 0L, 0L, 0, false, 0, 0, composer4.consume(TypographyKt.getLocalTypography()).getBodySmall(), composer4, 6, 0, 131066);
                    String str5 = (String) mutableState14.getValue();
                    Modifier modifierExtFillWidth6 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    Object objRememberedValue10 = composer4.rememberedValue();
                    if (objRememberedValue10 == Composer.Companion.getEmpty()) {
                        objRememberedValue10 = new StateLambda(mutableState14, (byte) 26);
                        composer4.updateRememberedValue(objRememberedValue10);
                    }
                    OutlinedTextFields.show(str5, (Function1) objRememberedValue10, modifierExtFillWidth6, false, null, Callbacks.hostsInputLabel, Callbacks.hostsInputPlaceholder, null, null, null, false, null, null, null, false, 8, 4, null, null, composer4, 14156208, 905969664, 7601976);
                    // Closes the scrolling column that was started first.
                    composer4.endNode();
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                List list = (List) this.context;
                String str6 = (String) this.stateA;
                Function1 eventListener = (Function1) this.stateB;
                Function1 eventListener2 = (Function1) this.stateC;
                Function1 eventListener3 = (Function1) this.stateD;
                Modifier composeModifier2 = (Modifier) this.payload;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                // As in case 0, the incoming bits are ignored and a fixed flag value goes through
                // mixBits.
                StringRes.settingsRow(list, str6, eventListener, eventListener2, eventListener3, composeModifier2, composer5, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Every id without its own case lands here, so an unexpected id renders this screen
            // rather than failing.
            default:
                MutableState mutableState15 = (MutableState) this.payload;
                MutableState mutableState16 = (MutableState) this.context;
                MutableState mutableState17 = (MutableState) this.stateA;
                MutableState mutableState18 = (MutableState) this.stateB;
                MutableState mutableState19 = (MutableState) this.stateC;
                MutableState mutableState20 = (MutableState) this.stateD;
                Composer composer6 = (Composer) obj;
                int iIntValue3 = (Integer) obj2;
                // Same run-or-skip rule as case 2.
                if (composer6.shouldExecute((iIntValue3 & 3) != 2, iIntValue3 & 1)) {
                    Modifier composeModifierColumn = ScrollKt.verticalScroll(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), ScrollKt.rememberScrollState(0, composer6, 0, 1), true, null, false);
                    MeasurePolicy savedStateRemember2 = ColumnKt.columnMeasurePolicy(SpacedArrangement.spacedBy(10.0f), Alignment.Companion.getStart(), composer6, 6);
                    int iHashCode5 = Long.hashCode(composer6.getCompositeKeyHashCode());
                    CompositionLocalMap currentCompositionLocalMap5 = composer6.getCurrentCompositionLocalMap();
                    Modifier renderModifier5 = ComposedModifierKt.materializeModifier(composer6, composeModifierColumn);
                    ComposeUiNode.Companion.getClass();
                    Function0<ComposeUiNode> composeNodeFactory2 = ComposeUiNode.Companion.getConstructor();
                    composer6.startReusableNode();
                    if (composer6.getInserting()) {
                        composer6.createNode(composeNodeFactory2);
                    } else {
                        composer6.useNode();
                    }
                    NodeUpdater.set(composer6, ComposeUiNode.Companion.getSetMeasurePolicy(), savedStateRemember2);
                    NodeUpdater.set(composer6, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), currentCompositionLocalMap5);
                    NodeUpdater.init(composer6, Integer.valueOf(iHashCode5), ComposeUiNode.Companion.getSetCompositeKeyHash());
                    NodeUpdater.reconcile(composer6, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    NodeUpdater.set(composer6, ComposeUiNode.Companion.getSetModifier(), renderModifier5);
                    String str7 = (String) mutableState15.getValue();
                    Modifier modifierExtFillWidth7 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    Object objRememberedValue11 = composer6.rememberedValue();
                    if (objRememberedValue11 == Composer.Companion.getEmpty()) {
                        objRememberedValue11 = new StateLambda(mutableState15, (byte) 28);
                        composer6.updateRememberedValue(objRememberedValue11);
                    }
                    OutlinedTextFields.show(str7, (Function1) objRememberedValue11, modifierExtFillWidth7, false, null, Callbacks.upperInputLabel, null, null, null, null, false, null, null, null, true, 0, 0, null, null, composer6, 1573296, 12582912, 8257464);
                    String str8 = (String) mutableState16.getValue();
                    Modifier modifierExtFillWidth8 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    Object objRememberedValue12 = composer6.rememberedValue();
                    if (objRememberedValue12 == Composer.Companion.getEmpty()) {
                        objRememberedValue12 = new StateLambda(mutableState16, (byte) 29);
                        composer6.updateRememberedValue(objRememberedValue12);
                    }
                    OutlinedTextFields.show(str8, (Function1) objRememberedValue12, modifierExtFillWidth8, false, null, Callbacks.lowerInputLabel, null, null, null, null, false, null, null, null, false, 0, 0, null, null, composer6, 1573296, 0, 8388536);
                    Texts.text("Конструктор цепочки DSL:", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, composer6.consume(TypographyKt.getLocalTypography()).getLabelLarge(), composer6, 6, 0, 131070);
                    Modifier modifierExtFillWidth9 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    FlowLayoutKt.FlowRow(modifierExtFillWidth9, SpacedArrangement.spacedBy(6.0f), SpacedArrangement.spacedBy(6.0f), null, 0, 0, (Function3) ComposableLambdaKt.rememberComposableLambda(1805734935, true, new ChainStepChips(mutableState17, (byte) 1), composer6, 54), composer6, 1573302, 56);
                    String str9 = (String) mutableState17.getValue();
                    Modifier modifierExtPaddingVertical = ModifierExt.height(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 100.0f);
                    TextStyle textStyleCopy = TextAppearance.copy(composer6.consume(TypographyKt.getLocalTypography()).getBodySmall(), 0L, TextUnitKt.getSp(12), null, FontFamily.Companion.getMonospace(), 0L, 0L, null, 16777181);
                    // The chain field is marked as an error whenever the error state holds any
                    // message, even an empty string.
                    boolean z2 = ((String) mutableState18.getValue()) != null;
                    // The handler gets both the chain state and the error state, so an edit can
                    // set or clear the message shown below the row.
                    Object objRememberedValue13 = composer6.rememberedValue();
                    if (objRememberedValue13 == Composer.Companion.getEmpty()) {
                        objRememberedValue13 = new TextChangeLambda(mutableState17, mutableState18, (byte) 4);
                        composer6.updateRememberedValue(objRememberedValue13);
                    }
                    OutlinedTextFields.show(str9, (Function1) objRememberedValue13, modifierExtPaddingVertical, false, textStyleCopy, Callbacks.chainInputLabel, null, null, null, null, z2, null, null, null, false, 0, 0, null, null, composer6, 1573296, 0, 8380312);
                    Modifier modifierExtFillWidth10 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    Arrangement.HorizontalOrVertical shape4 = SpacedArrangement.spacedBy(8.0f);
                    MeasurePolicy painterIcon4 = RowKt.rowMeasurePolicy(shape4, Alignment.Companion.getTop(), composer6, 6);
                    int iHashCode6 = Long.hashCode(composer6.getCompositeKeyHashCode());
                    CompositionLocalMap currentCompositionLocalMap6 = composer6.getCurrentCompositionLocalMap();
                    Modifier renderModifier6 = ComposedModifierKt.materializeModifier(composer6, modifierExtFillWidth10);
                    composer6.startReusableNode();
                    if (composer6.getInserting()) {
                        composer6.createNode(composeNodeFactory2);
                    } else {
                        composer6.useNode();
                    }
                    NodeUpdater.set(composer6, ComposeUiNode.Companion.getSetMeasurePolicy(), painterIcon4);
                    NodeUpdater.set(composer6, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), currentCompositionLocalMap6);
                    ComposeNodeUpdater.update(iHashCode6, composer6, ComposeUiNode.Companion.getSetCompositeKeyHash(), composer6, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    NodeUpdater.set(composer6, ComposeUiNode.Companion.getSetModifier(), renderModifier6);
                    String str10 = (String) mutableState19.getValue();
                    // The weight is the constant 1.0, so the clamp to Float.MAX_VALUE leaves it at 1.0.
                    float maxWeight = Float.MAX_VALUE;
                    // Both fields in this row get weight 1.0, so they split the row's width
                    // evenly.
                    LayoutWeightElement weightModifier = new LayoutWeightElement(1.0f > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0f, true);
                    Object objRememberedValue14 = composer6.rememberedValue();
                    if (objRememberedValue14 == Composer.Companion.getEmpty()) {
                        objRememberedValue14 = new WeightLambda(mutableState19, (byte) 0);
                        composer6.updateRememberedValue(objRememberedValue14);
                    }
                    OutlinedTextFields.show(str10, (Function1) objRememberedValue14, weightModifier, false, null, Callbacks.leftInputLabel, null, null, null, null, false, null, null, null, true, 0, 0, null, null, composer6, 1572912, 12582912, 8257464);
                    String str11 = (String) mutableState20.getValue();
                    KeyboardOptions paddingValue = TextInput.numberKeyboard;
                    // Same clamp as above, which again gives a weight of 1.0.
                    LayoutWeightElement weightModifier2 = new LayoutWeightElement(maxWeight = !(1.0f > Float.MAX_VALUE) ? 1.0f : maxWeight, true);
                    Object objRememberedValue15 = composer6.rememberedValue();
                    if (objRememberedValue15 == Composer.Companion.getEmpty()) {
                        objRememberedValue15 = new WeightLambda(mutableState20, (byte) 1);
                        composer6.updateRememberedValue(objRememberedValue15);
                    }
                    OutlinedTextFields.show(str11, (Function1) objRememberedValue15, weightModifier2, false, null, Callbacks.rightInputLabel, null, null, null, null, false, null, paddingValue, null, true, 0, 0, null, null, composer6, 1572912, 12779520, 8224696);
                    // Closes the row holding the two weighted fields.
                    composer6.endNode();
                    // The warning line is shown only while an error message is present. The two
                    // group keys keep each branch's slots apart when the message appears or
                    // disappears.
                    if (((String) mutableState18.getValue()) != null) {
                        composer6.startReplaceGroup(268932944);
                        String str12 = (String) mutableState18.getValue();
                        Texts.text(str12, null, ColorSchemeColors.error(composer6.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, 0L, 0L, 0, false, 0, 0, composer6.consume(TypographyKt.getLocalTypography()).getBodySmall(), composer6, 0, 0, 131066);
                    } else {
                        composer6.startReplaceGroup(262675718);
                    }
                    // Closes whichever keyed group was opened.
                    composer6.endReplaceGroup();
                    CardColors paletteShape = CardColorDefaults.cardColors(ColorSchemeColors.surfaceVariant(composer6.consume(ColorSchemeKt.getLocalColorScheme())), composer6);
                    Modifier.Companion emptyModifier = Modifier.Companion;
                    CardKt.Card(SizeKt.fillMaxWidth(emptyModifier, 1.0f), null, paletteShape, null, null, Callbacks.cardContent, composer6, 196614, 26);
                    // Closes the scrolling column that was started first.
                    composer6.endNode();
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
