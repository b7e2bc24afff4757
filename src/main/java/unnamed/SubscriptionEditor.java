package unnamed;

import android.content.Context;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Three composable bodies chosen by kind. The Object fields change type per kind, so the casts in
 * invoke must match the constructor used.
 */
public final class SubscriptionEditor implements Function2 {
    // Selects the branch of invoke(): 0 = URL input form, 1 = toggle screen, 2 = subscription content.
    public final byte kind;
    public final Object url;
    public final boolean loading;
    public final Object name;
    public final Object subscriptionUrl;
    public final Object context;

    /**
     * Builds kind 2. The extra parameter is not stored.
     */
    public SubscriptionEditor(EditorHost url, boolean loading, ClickAction name, ClickAction subscriptionUrl,
                        ClickAction context, int extra) {
        kind = 2;
        this.url = url;
        this.loading = loading;
        this.name = name;
        this.subscriptionUrl = subscriptionUrl;
        this.context = context;
    }

    @Override
    public final Object invoke(Object arg, Object bits) {
        byte kind = this.kind;
        Unit retVal = Unit.INSTANCE;
        Object contextValue = this.context;
        Object subscriptionUrlValue = this.subscriptionUrl;
        Object nameValue = this.name;
        Object urlValue = this.url;
        switch (kind) {
            default: {
                String activeDraft = (String) urlValue;
                MutableState2 status = (MutableState2) nameValue;
                MutableState2 onEdit = (MutableState2) subscriptionUrlValue;
                Context onDelete = (Context) contextValue;
                Composer composer = (Composer) arg;
                int changed = ((Integer) bits).intValue();
                int selectorBit = changed & 1;
                boolean skip = (changed & 3) != 2;
                if (composer.shouldExecute(skip, selectorBit)) {
                    Modifier.Companion emptyModifier = Modifier.Companion;
                    ComposeModifier fillMod = ModifierExt.fillWidth(emptyModifier, 1.0F);
                    ColumnPolicy infoPolicy = Memo.remember(new SpacedArrangement(10.0F, true, new ComposeScreenLambda((byte) 0)),
                            TextStyleDefaults.defaultTextStyle, composer, 6);
                    // Long.hashCode folds the 64-bit key to int as high half XOR low half. For
                    // example, 0x1_00000002 gives 3.
                    int callerId = Long.hashCode(composer.getCompositeKeyHashCode());
                    NodeAlignment alignment = composer.getCurrentCompositionLocalMap();
                    ComposeModifier resolvedFill = ComposeRuntime.resolveModifier(composer, fillMod);
                    // Used only for its null check; the result is unused.
                    ComposeNodeDefaults.constructorRef.getClass();
                    ComposeNodeFactory factory = ComposeNodeFields.constructor;
                    // The node is created on the first pass (inserting) and reused afterwards. The
                    // setters after it always run in the same order: measure policy, alignment,
                    // key hash, reusable, modifier.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    ComposeNodeSetter setSurface = ComposeNodeFields.setMeasurePolicy;
                    AnimationSpecs.set(composer, setSurface, infoPolicy);
                    ComposeNodeSetter setSlot = ComposeNodeFields.setAlignment;
                    AnimationSpecs.set(composer, setSlot, alignment);
                    Integer compositeKey = callerId;
                    ComposeNodeSetter setText = ComposeNodeFields.setCompositeKeyHash;
                    AnimationSpecs.setInt(composer, compositeKey, setText);
                    MutableStateIdentity setStyle = ComposeNodeFields.setReusable;
                    AnimationSpecs.setUnit(composer, setStyle);
                    ComposeNodeSetter setAlignment = ComposeNodeFields.setModifier;
                    AnimationSpecs.set(composer, setAlignment, resolvedFill);
                    ColorContentSource typographyKey = ThemeKeys.typographySource;
                    TextAppearance detailStyle = ((ThemeValues) composer.consume(typographyKey)).content;
                    ColorContentSource headline = ColorKeys.black;
                    SettingsItemText.text(
                            "Введите ссылку на подписку (URL). Конфигурации AmneziaWG / WireGuard будут импортированы автоматически.",
                            null,
                            ((ResourceColorValue) composer.consume(headline)).secondaryText,
                            0L, null, null, 0L, 0L, 0, false, 0, 0,
                            detailStyle, composer, 6, 0, 131066);
                    String autoFill = (String) status.getValue();
                    ComposeModifier officialMod = ModifierExt.fillWidth(emptyModifier, 1.0F);
                    // The input is enabled only while not loading, and the same flag enables the
                    // button.
                    boolean officialAccent = !loading;
                    // True when onEdit holds a value or activeDraft is non-null. The same pair is
                    // shown as text further down, with onEdit taking precedence.
                    boolean revoked = (String) onEdit.getValue() != null || activeDraft != null;
                    Object dropdown = composer.rememberedValue();
                    EmptyMarker turbo = Composer.Companion.getEmpty();
                    // Built once on the first pass and kept in the slot. No key is compared, so it
                    // keeps the states captured then.
                    if (dropdown == turbo) {
                        dropdown = new ValueHandler(status, onEdit, (byte) 3);
                        composer.updateRememberedValue(dropdown);
                    }

                    InputField.show(autoFill, (Function1) dropdown, officialMod, officialAccent, null,
                            UiBuilders.textFieldLabel, null, null, null, null, revoked, null, null, null,
                            false, 3, 0, null, null, composer, 1573296, 113246208, 7987120);
                    ComposeModifier builder = ModifierExt.fillWidth(emptyModifier, 1.0F);
                    MemoResult section = MemoFactory.remember(new SpacedArrangement(8.0F, true, new ComposeScreenLambda((byte)0)),
                            TextStyleDefaults.defaultAlignment, composer, 6);
                    int operator = Long.hashCode(composer.getCompositeKeyHashCode());
                    NodeAlignment plusVersion = composer.getCurrentCompositionLocalMap();
                    ComposeModifier opaque = ComposeRuntime.resolveModifier(composer, builder);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    AnimationSpecs.set(composer, setSurface, section);
                    AnimationSpecs.set(composer, setSlot, plusVersion);
                    ComposeNodeUpdater.update(operator, composer, setText, composer, setStyle);
                    AnimationSpecs.set(composer, setAlignment, opaque);
                    ButtonSpec binary = new ButtonSpec(1.0F, true);
                    boolean authChanged = composer.changed(onDelete);
                    Object cachedStatuses = composer.rememberedValue();
                    // Rebuilt when onDelete changes identity or on the first pass, so the handler
                    // never keeps an old Context.
                    if (authChanged || cachedStatuses == turbo) {
                        cachedStatuses = new ContextHandler(onDelete, status, (byte)1);
                        composer.updateRememberedValue(cachedStatuses);
                    }

                    ActionButtons.Button((ClickAction) cachedStatuses, binary, officialAccent, null, null, null,
                            null, UiBuilders.buttonDefaults, composer, 805306368, 504);
                    // Closes the button row opened above.
                    composer.endNode();
                    String convenienceValue = (String) onEdit.getValue();
                    if (convenienceValue == null) {
                        convenienceValue = activeDraft;
                    }

                    // Each branch opens a group with its own key, and both are closed by the
                    // endGroup after this block. 1436104219 is the key for an absent optional part
                    // here and below.
                    if (convenienceValue != null) {
                        composer.startReplaceGroup(1457591621);
                        SettingsItemText.text(convenienceValue, null,
                                ((ResourceColorValue) composer.consume(headline)).statusText,
                                0L, null, null, 0L, 0L, 0, false, 0, 0,
                                ((ThemeValues) composer.consume(typographyKey)).content,
                                composer, 0, 0, 131066);
                    } else {
                        composer.startReplaceGroup(1436104219);
                    }

                    composer.endReplaceGroup();
                    if (loading) {
                        composer.startReplaceGroup(1457878247);
                        // Full width, padded 8 on one side only (mask 13).
                        ComposeModifier progressLayout = UiBuilders.padding(ModifierExt.fillWidth(emptyModifier, 1.0F), 0.0F, 8.0F, 0.0F, 13);
                        MemoResult progressBar = MemoFactory.remember(ComposeHelpers.shapeKey, TextStyleDefaults.defaultArrangement, composer, 54);
                        int loadingSignal = Long.hashCode(composer.getCompositeKeyHashCode());
                        NodeAlignment loadingState = composer.getCurrentCompositionLocalMap();
                        ComposeModifier layoutVariant = ComposeRuntime.resolveModifier(composer, progressLayout);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }

                        AnimationSpecs.set(composer, setSurface, progressBar);
                        AnimationSpecs.set(composer, setSlot, loadingState);
                        ComposeNodeUpdater.update(loadingSignal, composer, setText, composer, setStyle);
                        AnimationSpecs.set(composer, setAlignment, layoutVariant);
                        ProgressIndicator.show(ModifierExt.size(emptyModifier, 24.0F),
                                0L, 2.0F, 0L, 0, 0.0F, composer, 390, 58);
                        CoroutineScopes.Spacer(composer, ModifierExt.width(12.0F));
                        SettingsItemText.text("Загрузка и парсинг...", null, 0L, 0L, null, null, 0L, 0L, 0,
                                false, 0, 0, ((ThemeValues) composer.consume(typographyKey)).content,
                                composer, 6, 0, 131070);
                        composer.endNode();
                    } else {
                        composer.startReplaceGroup(1436104219);
                    }

                    composer.endReplaceGroup();
                    // Closes the outer column started at the top of this branch.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }

                return retVal;
            }
            case 1: {
                String activeDraft = (String) urlValue;
                ClickAction requestEditor = (ClickAction) nameValue;
                Function1 requestCandidate = (Function1) subscriptionUrlValue;
                String requestedDraftConfig = (String) contextValue;
                Composer primaryDraftConfig = (Composer) arg;
                ((Integer) bits).getClass();
                int nameChanged = RecomposeScopeImplKt.updateChangedFlags(49);
                ProfileDialogs.showToggleScreen(
                        activeDraft,
                        requestEditor,
                        requestCandidate,
                        loading,
                        requestedDraftConfig,
                        primaryDraftConfig,
                        nameChanged
                );
                return retVal;
            }
            case 2: {
                EditorHost owner = (EditorHost) urlValue;
                ClickAction name = (ClickAction) nameValue;
                ClickAction headline = (ClickAction) subscriptionUrlValue;
                ClickAction detailStyle = (ClickAction) contextValue;
                Composer textStyle = (Composer) arg;
                ((Integer) bits).getClass();
                int valueChanged = RecomposeScopeImplKt.updateChangedFlags(24961);
                SubscriptionContent.render(owner, loading, name, headline, detailStyle, textStyle, valueChanged);
                return retVal;
            }
        }
    }

    /**
     * Builds kind 1. The extra parameter is not stored.
     */
    public SubscriptionEditor(String url, ClickAction name, Function1 subscriptionUrl, boolean loading,
                        String context, int extra) {
        kind = 1;
        this.url = url;
        this.name = name;
        this.subscriptionUrl = subscriptionUrl;
        this.loading = loading;
        this.context = context;
    }

    /**
     * Builds kind 0, the URL input form.
     */
    public SubscriptionEditor(boolean loading, String url, MutableState2 name, MutableState2 subscriptionUrl,
                        Context context) {
        kind = 0;
        this.loading = loading;
        this.url = url;
        this.name = name;
        this.subscriptionUrl = subscriptionUrl;
        this.context = context;
    }
}
