/*
 * Draws a scrollable settings column as a composable body. invoke emits one layout node and fills
 * it with section headers, switch rows, radio rows, text fields and a button. Each control reads
 * its value from one MutableState field and gets a listener that is remembered in the composer.
 * The DNS provider rows and the relay URL and token fields sit inside replace groups that are
 * filled only for the CUSTOM modes, so what is shown follows dnsMode, dnsProvider and
 * warpRelayMode on each recomposition. The states are created elsewhere and passed in, and the
 * class only holds them.
 */
package unnamed;

import android.content.Context;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.input.PasswordVisualTransformation;
import com.talbenor.wireguard.model.DnsMode;
import com.talbenor.wireguard.model.WarpRelayMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Settings card for the VPN service. Each MutableState field backs one control, the two Function0 actions feed
 * the debug button, and context is used only by the battery-optimisation row.
 */
public final class VpnSettingsContent implements Function2 {
    /** The WARP registration relays built into this build, comma-separated; blank when there are none. */
    public static final String BUILT_IN_RELAYS = "https://relay.example/register,https://relay-backup.example/register";
    public final Context context;
    /**
     * Both actions go into one SequentialAction behind the outlined button, and a new instance of
     * either one rebuilds that action on the next pass.
     */
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    /**
     * Holds the SOCKS5 address as a String, and the text field shows whatever value it holds on
     * the current pass.
     */
    public final MutableState socksAddress;
    /**
     * This state and the next five each hold a Boolean that is cast and unboxed when read, so a
     * null value in any of them throws NullPointerException during composition.
     */
    public final MutableState foregroundNotification;
    public final MutableState wakeLock;
    public final MutableState autoRestart;
    public final MutableState exclusionState;
    public final MutableState addressPreview;
    public final MutableState debugMode;
    /**
     * Holds a DnsMode. SYSTEM, SERVER and CUSTOM each select one radio row, and only CUSTOM opens
     * the provider section.
     */
    public final MutableState dnsMode;
    /**
     * Never read in this class. It is only captured by the custom DNS listeners and settings
     * buttons, which get it together with dnsMode or dnsProvider.
     */
    public final MutableState customDnsDialog;
    /**
     * Holds a String that is compared by exact, case-sensitive equality against the provider keys,
     * so a value such as Cloudflare with a capital C selects none of the rows.
     */
    public final MutableState dnsProvider;
    public final MutableState customDnsServers;
    /**
     * Holds a WarpRelayMode. AUTO, CUSTOM and NONE each select one radio row, and CUSTOM also
     * shows the URL and token fields bound to customRelay and relayToken.
     */
    public final MutableState warpRelayMode;
    public final MutableState customRelay;
    public final MutableState relayToken;

    /**
     * Stores the references exactly as given, so any write to one of these states is made on the
     * same object the creator holds.
     */
    public VpnSettingsContent(Context context, Function0 primaryAction, Function0 secondaryAction, MutableState socksAddress,
                               MutableState foregroundNotification, MutableState wakeLock, MutableState autoRestart,
                               MutableState exclusionState, MutableState addressPreview, MutableState debugMode,
                               MutableState dnsMode, MutableState customDnsDialog, MutableState dnsProvider,
                               MutableState customDnsServers, MutableState warpRelayMode, MutableState customRelay,
                               MutableState relayToken) {
        this.context = context;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.socksAddress = socksAddress;
        this.foregroundNotification = foregroundNotification;
        this.wakeLock = wakeLock;
        this.autoRestart = autoRestart;
        this.exclusionState = exclusionState;
        this.addressPreview = addressPreview;
        this.debugMode = debugMode;
        this.dnsMode = dnsMode;
        this.customDnsDialog = customDnsDialog;
        this.dnsProvider = dnsProvider;
        this.customDnsServers = customDnsServers;
        this.warpRelayMode = warpRelayMode;
        this.customRelay = customRelay;
        this.relayToken = relayToken;
    }

    /**
     * Takes the Composer and the change flags as Objects. Anything other than a Composer and a
     * non-null Integer throws ClassCastException or NullPointerException at the two casts.
     */
    @Override
    public final Object invoke(Object invoke, Object sideEffect) {
        Composer composer = (Composer) invoke;
        int flags = (Integer) sideEffect;
        // The body runs only when composer.shouldExecute accepts the test that the low two bits of
        // flags differ from 2 together with their low bit. For example, flags 2 gives (false, 0). When it
        // declines, only composer.skipToGroupEnd() runs and no row is emitted.
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            Modifier.Companion modifier = Modifier.Companion;
            // The column fills the width and passes its height through ModifierExt.heightIn with
            // bounds 0 and 520. It then scrolls vertically with a scroll state remembered from
            // position 0, so rows beyond that height are reached by scrolling.
            Modifier maxWidthModifier = ScrollKt.verticalScroll(ModifierExt.heightIn(SizeKt.fillMaxWidth(modifier, 1.0f), 0.0f, 520.0f, 1), ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false);
            // Children are stacked as a column, spaced through SpacedArrangement.spacedBy(10.0f)
            // and aligned to the start edge, which follows the layout direction.
            MeasurePolicy cardShape = ColumnKt.columnMeasurePolicy(SpacedArrangement.spacedBy(10.0f), Alignment.Companion.getStart(), composer, 6);
            // Long.hashCode XORs the high and low 32-bit halves, so 0x0000000100000002L gives 3.
            int currentCompositeKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap currentComposer = composer.getCurrentCompositionLocalMap();
            // The size and scroll modifiers are materialized against this composer before the node
            // is set up, so any composed parts are resolved with the current composition locals.
            Modifier composedModifier = ComposedModifierKt.materializeModifier(composer, maxWidthModifier);
            ComposeUiNode.Companion.getClass();
            Function0<ComposeUiNode> factory = ComposeUiNode.Companion.getConstructor();
            // Emit the layout node, then set its measure policy, locals, key hash and modifier
            composer.startReusableNode();
            // On the first composition the node is created from the factory. On later passes the
            // existing node is taken up again instead of building a new one.
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), cardShape);
            NodeUpdater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), currentComposer);
            NodeUpdater.init(composer, currentCompositeKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            NodeUpdater.reconcile(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            NodeUpdater.set(composer, ComposeUiNode.Companion.getSetModifier(), composedModifier);
            // Each section starts with a semibold titleSmall header taken from the MaterialTheme
            // typography through this composer.
            Texts.text("SOCKS5", null, 0L, 0L, FontWeight.Companion.getSemiBold(), null, 0L, 0L, 0, false, 0, 0, MaterialTheme.INSTANCE.getTypography(composer, 6).getTitleSmall(), composer, 1572870, 0, 131006);
            String currentSocksAddress = (String) this.socksAddress.getValue();
            Modifier fillWidthModifier = SizeKt.fillMaxWidth(modifier, 1.0f);
            // Remembered values are matched by the position of each rememberedValue call, so the
            // unconditional rows must keep the same order on every pass. Rows that appear only
            // sometimes sit inside replace groups, so their slots do not shift the rows after
            // them.
            Object targetValue = composer.rememberedValue();
            // The empty marker is fetched once and compared by reference against every remembered
            // value in this method.
            Object emptyMarker = Composer.Companion.getEmpty();
            // Later rows repeat this pattern. A listener is built only when composer.rememberedValue() returns
            // Composer.Companion.getEmpty(). Otherwise the object it returns is reused, so the same instance reaches the
            // control on every pass.
            if (targetValue == emptyMarker) {
                // Every StateLambda in this method gets a different byte tag (27, 16, 19, 20, 21,
                // 22, 15, 17, 18), and each tag is paired with one state. Keep the tags distinct
                // when adding a row.
                targetValue = new StateLambda(this.socksAddress, (byte) 27);
                composer.updateRememberedValue(targetValue);
            }
            // The field shows the value read from socksAddress on this pass, so its text changes
            // on screen only when that state changes and the body runs again.
            OutlinedTextFields.show(currentSocksAddress, (Function1) targetValue, fillWidthModifier, false, null, Callbacks.socksAddressLabel, null, null, null, null, false, null, null, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8257464);
            Texts.text("По умолчанию 127.0.0.1:1080. Для доступа из локальной сети — 0.0.0.0:1080.", null, ColorSchemeColors.onSurfaceVariant(MaterialTheme.INSTANCE.getColorScheme(composer, 6)), 0L, null, null, 0L, 0L, 0, false, 0, 0, MaterialTheme.INSTANCE.getTypography(composer, 6).getBodySmall(), composer, 6, 0, 131066);
            Dividers.show(ModifierBuilders.withPadding(modifier, 0.0f, 2.0f, 1), 0.0f, 0L, composer, 6, 6);
            Texts.text("Служба и надёжность соединения", null, 0L, 0L, FontWeight.Companion.getSemiBold(), null, 0L, 0L, 0, false, 0, 0, MaterialTheme.INSTANCE.getTypography(composer, 6).getTitleSmall(), composer, 1572870, 0, 131006);
            boolean isForegroundState = (Boolean) this.foregroundNotification.getValue();
            Object isForegroundListener = composer.rememberedValue();
            if (isForegroundListener == emptyMarker) {
                isForegroundListener = new StateLambda(this.foregroundNotification, (byte) 16);
                composer.updateRememberedValue(isForegroundListener);
            }
            // The state is read before the listener lookup, so the switch shows the value current
            // on this pass even when its listener is an instance remembered from an earlier pass.
            SettingsRows.switchRow("Уведомление службы (Foreground)", "Постоянное уведомление со статистикой трафика. Предотвращает выгрузку приложения системой.", isForegroundState, (Function1) isForegroundListener, composer, 3126);
            boolean isWakeLockState = (Boolean) this.wakeLock.getValue();
            Object wakeLockListener = composer.rememberedValue();
            if (wakeLockListener == emptyMarker) {
                wakeLockListener = new StateLambda(this.wakeLock, (byte) 19);
                composer.updateRememberedValue(wakeLockListener);
            }
            SettingsRows.switchRow("Удержание WakeLock", "Предотвращает глубокий сон процессора во время активного VPN (может влиять на расход батареи).", isWakeLockState, (Function1) wakeLockListener, composer, 3126);
            boolean isAutoRestartState = (Boolean) this.autoRestart.getValue();
            Object autoRestartListener = composer.rememberedValue();
            if (autoRestartListener == emptyMarker) {
                autoRestartListener = new StateLambda(this.autoRestart, (byte) 20);
                composer.updateRememberedValue(autoRestartListener);
            }
            SettingsRows.switchRow("Автоперезапуск при сбое", "Автоматически переподключать туннель при потере handshake или смене сети.", isAutoRestartState, (Function1) autoRestartListener, composer, 3126);
            boolean isExcluded = (Boolean) this.exclusionState.getValue();
            // exclusionState is read twice, once for the subtitle text and once for the switch, so
            // both come from the same value within one pass.
            String batterySubtitle = isExcluded ? "Исключение активно (система не усыпляет VPN)." : "Ограничена системой (может обрывать связь в фоне).";
            boolean isBatteryState = (Boolean) this.exclusionState.getValue();
            Context currentContext = this.context;
            // Unlike the other switch listeners, this one is also rebuilt when composer.changedInstance reports
            // a different context. This keeps the BatteryOptimizationSwitch tied to the current context
            // instead of the one from the first pass.
            boolean shouldCreateListener = composer.changedInstance(currentContext);
            Object batteryActionListener = composer.rememberedValue();
            if (shouldCreateListener || batteryActionListener == emptyMarker) {
                batteryActionListener = new BatteryOptimizationSwitch(currentContext, (byte) 26);
                composer.updateRememberedValue(batteryActionListener);
            }
            // The subtitle follows exclusionState, so turning the exclusion on swaps the
            // restricted message for the active one on the next pass.
            SettingsRows.switchRow("Пропуск оптимизации батареи", batterySubtitle, isBatteryState, (Function1) batteryActionListener, composer, 6);
            Dividers.show(ModifierBuilders.withPadding(modifier, 0.0f, 2.0f, 1), 0.0f, 0L, composer, 6, 6);
            Texts.text("Отображение", null, 0L, 0L, FontWeight.Companion.getSemiBold(), null, 0L, 0L, 0, false, 0, 0, MaterialTheme.INSTANCE.getTypography(composer, 6).getTitleSmall(), composer, 1572870, 0, 131006);
            boolean isAddressPreviewState = (Boolean) this.addressPreview.getValue();
            Object addressPreviewListener = composer.rememberedValue();
            if (addressPreviewListener == emptyMarker) {
                addressPreviewListener = new StateLambda(this.addressPreview, (byte) 21);
                composer.updateRememberedValue(addressPreviewListener);
            }
            SettingsRows.switchRow("Предпросмотр адресов", "Отображать IP-адрес и Endpoint в карточках конфигураций.", isAddressPreviewState, (Function1) addressPreviewListener, composer, 3126);
            Dividers.show(ModifierBuilders.withPadding(modifier, 0.0f, 2.0f, 1), 0.0f, 0L, composer, 6, 6);
            Texts.text("Отладка и диагностика", null, 0L, 0L, FontWeight.Companion.getSemiBold(), null, 0L, 0L, 0, false, 0, 0, MaterialTheme.INSTANCE.getTypography(composer, 6).getTitleSmall(), composer, 1572870, 0, 131006);
            boolean isDebugState = (Boolean) this.debugMode.getValue();
            Object debugListener = composer.rememberedValue();
            if (debugListener == emptyMarker) {
                debugListener = new StateLambda(this.debugMode, (byte) 22);
                composer.updateRememberedValue(debugListener);
            }
            SettingsRows.switchRow("Режим отладки", "Включает детальное логирование ядра и значок быстрого вызова системного журнала в верхней панели.", isDebugState, (Function1) debugListener, composer, 3126);
            Function0 pAction = this.primaryAction;
            // composer.changed compares pAction with the value it stored at this position on the
            // last pass and records the new one. On the first pass the listener is built anyway
            // because the slot holds the empty marker.
            boolean isPrimaryDirty = composer.changed(pAction);
            Function0 sAction = this.secondaryAction;
            boolean isSecondaryDirty = composer.changed(sAction);
            Object semanticsAction = composer.rememberedValue();
            // The non-short-circuit | makes both composer.changed calls run on every pass. With ||, the
            // second call would be skipped whenever the first returns true. The SequentialAction is
            // rebuilt if either action changed.
            if (isPrimaryDirty | isSecondaryDirty || semanticsAction == emptyMarker) {
                semanticsAction = new SequentialAction(pAction, sAction, (byte) 1);
                composer.updateRememberedValue(semanticsAction);
            }
            // The button always gets the remembered SequentialAction, so a click uses the
            // primaryAction and secondaryAction captured when that action was last rebuilt. Its
            // content is the shared Callbacks.debugButtonContent.
            ButtonKt.OutlinedButton((Function0) semanticsAction, SizeKt.fillMaxWidth(modifier, 1.0f), false, null, null, null, null, null, null, Callbacks.debugButtonContent, composer, 805306416, 508);
            Dividers.show(ModifierBuilders.withPadding(modifier, 0.0f, 2.0f, 1), 0.0f, 0L, composer, 6, 6);
            Texts.text("Режим DNS", null, 0L, 0L, FontWeight.Companion.getSemiBold(), null, 0L, 0L, 0, false, 0, 0, MaterialTheme.INSTANCE.getTypography(composer, 6).getTitleSmall(), composer, 1572870, 0, 131006);
            MutableState dnsModeTarget = this.dnsMode;
            // The three DNS radios below each compare dnsMode against one DnsMode constant.
            boolean isSystemDnsState = (DnsMode) dnsModeTarget.getValue() == DnsMode.SYSTEM;
            Object systemDnsListener = composer.rememberedValue();
            if (systemDnsListener == emptyMarker) {
                // The EnumLambda tags in this method (23, 24, 18, 19, 20, 21, 22) are distinct,
                // one per radio row.
                systemDnsListener = new EnumLambda(this.dnsMode, (byte) 23);
                composer.updateRememberedValue(systemDnsListener);
            }
            // The row hands its listener no argument, because it takes a Function0, so any choice
            // of value rests on the state and tag that the listener was built with.
            SettingsRows.radioRow("Системный DNS", "Использовать DNS от сети Wi-Fi / оператора связи (запросы не перехватываются)", isSystemDnsState, true, (Function0) systemDnsListener, null, composer, 27702, 32);
            boolean isServerDnsState = (DnsMode) dnsModeTarget.getValue() == DnsMode.SERVER;
            Object serverDnsListener = composer.rememberedValue();
            if (serverDnsListener == emptyMarker) {
                serverDnsListener = new EnumLambda(this.dnsMode, (byte) 24);
                composer.updateRememberedValue(serverDnsListener);
            }
            SettingsRows.radioRow("DNS через VPN", "Безопасный DNS внутри туннеля (из профиля WireGuard или DoH через прокси)", isServerDnsState, true, (Function0) serverDnsListener, null, composer, 27702, 32);
            boolean isCustomDnsState = (DnsMode) dnsModeTarget.getValue() == DnsMode.CUSTOM;
            Object customTargetAction = composer.rememberedValue();
            if (customTargetAction == emptyMarker) {
                // The CUSTOM mode radio uses a SelectLambda with tag 0 instead of an EnumLambda.
                // The Cloudflare row below uses the same type with tag 1.
                customTargetAction = new SelectLambda(this.dnsMode, (byte) 0);
                composer.updateRememberedValue(customTargetAction);
            }
            MutableState customDnsDialogTarget = this.customDnsDialog;
            // The trailing CustomDnsSettingsButton is wrapped by rememberComposableLambda under
            // key 1961779966, which differs from the key of the provider-level button further
            // down. It captures dnsMode and customDnsDialog with tag 1.
            SettingsRows.radioRow("Свой DNS", "Выбрать публичный DNS резолвер или настроить собственный UDP, DoT, DoH и hosts", isCustomDnsState, true, (Function0) customTargetAction, (Function2) ComposableLambdaKt.rememberComposableLambda(1961779966, true, new CustomDnsSettingsButton(dnsModeTarget, customDnsDialogTarget, (byte) 1), composer, 54), composer, 224310, 0);
            // The mode is read a fourth time here to choose the section. Within one pass it
            // matches the value the three radios used.
            DnsMode currentMode = (DnsMode) dnsModeTarget.getValue();
            DnsMode customMode = DnsMode.CUSTOM;
            // Every composer.startReplaceGroup below is matched by one composer.endReplaceGroup(). The group on
            // either side of this test is closed by the endReplaceGroup() after the whole if/else. An early exit inside it
            // would leave that pairing open.
            if (currentMode == customMode) {
                // The provider list and its fields are emitted only while the mode is CUSTOM.
                // Switching to SYSTEM or SERVER hides them but leaves dnsProvider and
                // customDnsServers unchanged.
                composer.startReplaceGroup(192745721);
                SpacerKt.Spacer(ModifierExt.height(modifier, 4.0f), composer, 0);
                Texts.text("Провайдер DNS:", null, ColorSchemeColors.primary(MaterialTheme.INSTANCE.getColorScheme(composer, 6)), 0L, FontWeight.Companion.getMedium(), null, 0L, 0L, 0, false, 0, 0, MaterialTheme.INSTANCE.getTypography(composer, 6).getBodySmall(), composer, 1572870, 0, 131002);
                MutableState customProviderTarget = this.dnsProvider;
                // Example: with dnsProvider holding google, isCloudflare is false and isGoogle is
                // true. With a null value, every Intrinsics.areEqual test here is false, so no
                // provider row is selected.
                boolean isCloudflare = Intrinsics.areEqual((String) customProviderTarget.getValue(), "cloudflare");
                Object cloudflareListener = composer.rememberedValue();
                if (cloudflareListener == emptyMarker) {
                    cloudflareListener = new SelectLambda(this.dnsProvider, (byte) 1);
                    composer.updateRememberedValue(cloudflareListener);
                }
                SettingsRows.radioRow("Cloudflare (1.1.1.1)", "1.1.1.1, 1.0.0.1 (DoH https://1.1.1.1/dns-query)", isCloudflare, true, (Function0) cloudflareListener, null, composer, 27702, 32);
                boolean isGoogle = Intrinsics.areEqual((String) customProviderTarget.getValue(), "google");
                Object googleListener = composer.rememberedValue();
                if (googleListener == emptyMarker) {
                    // Unlike the mode rows, the Google, AdGuard and Quad9 listeners are EnumLambda
                    // instances built on the String state dnsProvider, using tags 18, 19 and 20.
                    googleListener = new EnumLambda(customProviderTarget, (byte) 18);
                    composer.updateRememberedValue(googleListener);
                }
                SettingsRows.radioRow("Google (8.8.8.8)", "8.8.8.8, 8.8.4.4 (DoH https://dns.google/dns-query)", isGoogle, true, (Function0) googleListener, null, composer, 27702, 32);
                boolean isAdguard = Intrinsics.areEqual((String) customProviderTarget.getValue(), "adguard");
                Object adguardListener = composer.rememberedValue();
                if (adguardListener == emptyMarker) {
                    adguardListener = new EnumLambda(customProviderTarget, (byte) 19);
                    composer.updateRememberedValue(adguardListener);
                }
                SettingsRows.radioRow("AdGuard DNS", "94.140.14.14 (DoH с блокировкой рекламы и трекеров)", isAdguard, true, (Function0) adguardListener, null, composer, 27702, 32);
                boolean isQuad9 = Intrinsics.areEqual((String) customProviderTarget.getValue(), "quad9");
                Object quad9Listener = composer.rememberedValue();
                if (quad9Listener == emptyMarker) {
                    quad9Listener = new EnumLambda(customProviderTarget, (byte) 20);
                    composer.updateRememberedValue(quad9Listener);
                }
                SettingsRows.radioRow("Quad9", "9.9.9.9 (DoH с защитой от фишинга и вредоносных сайтов)", isQuad9, true, (Function0) quad9Listener, null, composer, 27702, 32);
                boolean isCustomProvider = Intrinsics.areEqual((String) customProviderTarget.getValue(), "custom");
                // The alias below is set before the empty-marker test, so a newly built
                // CustomLambda captures customDnsDialog through it.
                Object customDnsSubmenuTarget = composer.rememberedValue();
                // The same customDnsDialog state is captured by both the radio's action and its
                // CustomDnsSettingsButton.
                MutableState customAddressesTarget = customDnsDialogTarget;
                if (customDnsSubmenuTarget == emptyMarker) {
                    // This CustomLambda, with tag 1, captures both dnsProvider and
                    // customDnsDialog. The custom relay row further down builds the same type with
                    // tag 2 from warpRelayMode and customRelay.
                    customDnsSubmenuTarget = new CustomLambda(this.dnsProvider, customAddressesTarget, (byte) 1);
                    composer.updateRememberedValue(customDnsSubmenuTarget);
                }
                // This provider-level CustomDnsSettingsButton uses tag 0 and captures dnsProvider,
                // while the one on the CUSTOM mode row uses tag 1 and captures dnsMode. Both share
                // customDnsDialog.
                SettingsRows.radioRow("Произвольный DNS", "Тонкая настройка: UDP, DoT, DoH и hosts", isCustomProvider, true, (Function0) customDnsSubmenuTarget, (Function2) ComposableLambdaKt.rememberComposableLambda(1308805569, true, new CustomDnsSettingsButton(customProviderTarget, customAddressesTarget, (byte) 0), composer, 54), composer, 224310, 0);
                // The provider is read again rather than reusing isCustomProvider. This is the
                // same value within one pass.
                boolean isCustomServer = Intrinsics.areEqual((String) customProviderTarget.getValue(), "custom");
                // The server list field appears only when the provider is "custom". The inner else
                // still opens and closes a group, so both branches emit the same number of calls.
                if (isCustomServer) {
                    // This group key is used only here, so the server field's remembered listener
                    // and hint lambda keep their own slots while the provider stays custom.
                    composer.startReplaceGroup(195573386);
                    String dnsString = (String) this.customDnsServers.getValue();
                    // This is computed from the current value on every pass, so it follows each
                    // edit to the server list.
                    boolean isDnsEmpty = StringsKt.isBlank((String) this.customDnsServers.getValue());
                    Modifier dnsTextFieldModifier = SizeKt.fillMaxWidth(modifier, 1.0f);
                    Object dnsUpdateCallback = composer.rememberedValue();
                    if (dnsUpdateCallback == emptyMarker) {
                        dnsUpdateCallback = new StateLambda(this.customDnsServers, (byte) 15);
                        composer.updateRememberedValue(dnsUpdateCallback);
                    }
                    // The hint lambda is remembered under its own key and built from
                    // customDnsServers with tag 7. The relay URL field uses the same
                    // BlankFieldHint type with tag 8.
                    OutlinedTextFields.show(dnsString, (Function1) dnsUpdateCallback, dnsTextFieldModifier, false, null, Callbacks.customDnsLabel, Callbacks.customDnsPlaceholder, null, null, ComposableLambdaKt.rememberComposableLambda(-1577202127, true, new BlankFieldHint(this.customDnsServers, (byte) 7), composer, 54), isDnsEmpty, null, null, null, true, 0, 0, null, null, composer, 14156208, 12583296, 8245048);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(178945172);
                    composer.endReplaceGroup();
                }
            } else {
                // The key 178945172 is shared by every branch that emits nothing in this method.
                composer.startReplaceGroup(178945172);
            }
            composer.endReplaceGroup();
            Dividers.show(ModifierBuilders.withPadding(modifier, 0.0f, 2.0f, 1), 0.0f, 0L, composer, 6, 6);
            Texts.text("Релей регистрации WARP", null, 0L, 0L, FontWeight.Companion.getSemiBold(), null, 0L, 0L, 0, false, 0, 0, MaterialTheme.INSTANCE.getTypography(composer, 6).getTitleSmall(), composer, 1572870, 0, 131006);
            Texts.text("Через релей уходит только публичный ключ. Приватный ключ генерируется на телефоне и не покидает его.", null, ColorSchemeColors.onSurfaceVariant(MaterialTheme.INSTANCE.getColorScheme(composer, 6)), 0L, null, null, 0L, 0L, 0, false, 0, 0, MaterialTheme.INSTANCE.getTypography(composer, 6).getBodySmall(), composer, 6, 0, 131066);
            // Relay URLs built into this build; a blank value means no built-in relay
            String compiledWarpRegisterUrl = !StringsKt.isBlank(BUILT_IN_RELAYS) ? BUILT_IN_RELAYS : "В этой сборке релей не задан";
            // Example: warpRelayMode holding AUTO selects this built-in row, while CUSTOM and NONE
            // select the rows emitted after it.
            boolean isWarpDefaultMode = (WarpRelayMode) this.warpRelayMode.getValue() == WarpRelayMode.AUTO;
            // The same blank test feeds the fourth radioRow argument of the built-in row. Every
            // other radio row passes a constant true there.
            boolean isCompiledRelayValid = !StringsKt.isBlank(BUILT_IN_RELAYS);
            Object warpSelectAction = composer.rememberedValue();
            if (warpSelectAction == emptyMarker) {
                warpSelectAction = new EnumLambda(this.warpRelayMode, (byte) 21);
                composer.updateRememberedValue(warpSelectAction);
            }
            // Clicking this row goes through an EnumLambda with tag 21 on warpRelayMode, the same
            // listener type the SYSTEM and SERVER DNS rows use.
            SettingsRows.radioRow("Встроенный в сборку", compiledWarpRegisterUrl, isWarpDefaultMode, isCompiledRelayValid, (Function0) warpSelectAction, null, composer, 24582, 32);
            boolean isCustomMode = (WarpRelayMode) this.warpRelayMode.getValue() == WarpRelayMode.CUSTOM;
            // The handler is rebuilt on the first pass or when composer.changed reports a change for the
            // compiled relay string. It captures warpRelayMode and customRelay together.
            boolean isWarpUrlDirty = composer.changed(BUILT_IN_RELAYS);
            Object customTargetHandler = composer.rememberedValue();
            // The two states are placed in locals before the check, so the same references reach
            // the handler, the URL field, its hint and the NONE row.
            MutableState warpRelayModeTarget = this.warpRelayMode;
            MutableState customEndpointTarget = this.customRelay;
            if (isWarpUrlDirty || customTargetHandler == emptyMarker) {
                customTargetHandler = new CustomLambda(warpRelayModeTarget, customEndpointTarget, (byte) 2);
                composer.updateRememberedValue(customTargetHandler);
            }
            SettingsRows.radioRow("Свой релей", "Указать URL и токен вручную", isCustomMode, true, (Function0) customTargetHandler, null, composer, 3126, 32);
            // relayToken is placed in a local before the mode test, and only the CUSTOM branch
            // reads it.
            MutableState relayTokenTarget = this.relayToken;
            // The URL and token fields appear only for WarpRelayMode.CUSTOM. AUTO and NONE leave
            // customRelay and relayToken untouched.
            if ((WarpRelayMode) warpRelayModeTarget.getValue() == WarpRelayMode.CUSTOM) {
                composer.startReplaceGroup(197942437);
                // customEndpointTarget is the customRelay state, so this field, its listener, its
                // hint and the CustomLambda above all refer to one object.
                String relayUrl = (String) customEndpointTarget.getValue();
                // The blank state of customRelay is recomputed on each pass, like the DNS server
                // field.
                boolean customRelayIsBlank = StringsKt.isBlank((String) customEndpointTarget.getValue());
                Modifier relayUrlFieldModifier = SizeKt.fillMaxWidth(modifier, 1.0f);
                Object relayUrlUpdateCallback = composer.rememberedValue();
                if (relayUrlUpdateCallback == emptyMarker) {
                    relayUrlUpdateCallback = new StateLambda(customEndpointTarget, (byte) 17);
                    composer.updateRememberedValue(relayUrlUpdateCallback);
                }
                OutlinedTextFields.show(relayUrl, (Function1) relayUrlUpdateCallback, relayUrlFieldModifier, false, null, Callbacks.relayUrlLabel, Callbacks.relayUrlPlaceholder, null, null, ComposableLambdaKt.rememberComposableLambda(-1470326315, true, new BlankFieldHint(customEndpointTarget, (byte) 8), composer, 54), customRelayIsBlank, null, null, null, true, 0, 0, null, null, composer, 14156208, 12583296, 8245048);
                // The token is read as a String and shown through the password transformation
                // created below, so its characters are masked on screen while the stored value
                // stays as typed.
                String relayAddress = (String) relayTokenTarget.getValue();
                // A new PasswordVisualTransformation is created on every pass for this field. No other field in this method
                // receives one.
                PasswordVisualTransformation dnsOptions = new PasswordVisualTransformation();
                Modifier relayAddressFieldModifier = SizeKt.fillMaxWidth(modifier, 1.0f);
                Object relayAddressUpdateCallback = composer.rememberedValue();
                if (relayAddressUpdateCallback == emptyMarker) {
                    relayAddressUpdateCallback = new StateLambda(relayTokenTarget, (byte) 18);
                    composer.updateRememberedValue(relayAddressUpdateCallback);
                }
                // The relay token, hidden like a password.
                OutlinedTextFields.show(relayAddress, (Function1) relayAddressUpdateCallback, relayAddressFieldModifier, false, null, Callbacks.relayTokenLabel, null, null, null, null, false, dnsOptions, null, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8241080);
            } else {
                composer.startReplaceGroup(178945172);
            }
            // This closes whichever group was opened by the CUSTOM-relay test above.
            composer.endReplaceGroup();
            // NONE is checked last, so the relay modes are listed as AUTO, CUSTOM, then NONE.
            boolean isNoRelayMode = (WarpRelayMode) warpRelayModeTarget.getValue() == WarpRelayMode.NONE;
            Object noRelayListener = composer.rememberedValue();
            if (noRelayListener == emptyMarker) {
                noRelayListener = new EnumLambda(warpRelayModeTarget, (byte) 22);
                composer.updateRememberedValue(noRelayListener);
            }
            // This row is emitted after the relay fields, so when CUSTOM is chosen the URL and
            // token fields appear between the CUSTOM row and this one.
            SettingsRows.radioRow("Без релея", "Прямая регистрация в Cloudflare (может блокироваться провайдером)", isNoRelayMode, true, (Function0) noRelayListener, null, composer, 27702, 32);
            // A final spacer of height 2 is the last child of the scrollable column and adds a
            // small gap below the NONE row.
            SpacerKt.Spacer(ModifierExt.height(modifier, 2.0f), composer, 0);
            // Closes the node opened by startReusableNode at the top, so every header, row, field
            // and button above it is a child of that node.
            composer.endNode();
        } else {
            // When the body is skipped, the node and rows from the previous pass stay as they are,
            // and none of the states are read.
            composer.skipToGroupEnd();
        }
        // Both paths return Unit.INSTANCE, which is the result a Function2 composable body must
        // return.
        return Unit.INSTANCE;
    }
}
