/*
 * One two-argument composable function that covers a subscription URL dialog's form (kind 0) and
 * its restart call (kind 1). What each Object field holds depends on the constructor. The kind-0
 * constructor puts a load-error string in url, the URL text state in name, the error text state in
 * subscriptionUrl and a Context in context. The kind-1 constructor stores the dialog's own
 * arguments, which invoke passes back to ProfileDialogs.showSubscriptionUrlDialog. The form draws
 * a hint, a URL field, a paste button, the chosen error text and, while loading is true, a spinner
 * row.
 */
package unnamed;

import android.content.Context;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The subscription dialog's body (kind 0) and ProfileDialogs.showSubscriptionUrlDialog's restart lambda (kind 1); kind 2
 * is in SubscriptionEditorCopies. The Object fields change type per kind, so the casts in invoke must match the
 * constructor used.
 */
public final class SubscriptionEditor implements Function2 {
    // Selects the branch of invoke(): 0 = URL input form, 1 = showSubscriptionUrlDialog's restart.
    public final byte kind;
    public final Object url;
    public final boolean loading;
    public final Object name;
    public final Object subscriptionUrl;
    public final Object context;

    @Override
    public final Object invoke(Object arg, Object bits) {
        byte kind = this.kind;
        Unit retVal = Unit.INSTANCE;
        Object contextValue = this.context;
        Object subscriptionUrlValue = this.subscriptionUrl;
        Object nameValue = this.name;
        Object urlValue = this.url;
        // Only kind 1 has its own case, so kind 0 and any other value draw the form.
        switch (kind) {
            default: {
                String loadError = (String) urlValue;
                MutableState url = (MutableState) nameValue;
                MutableState error = (MutableState) subscriptionUrlValue;
                Context appContext = (Context) contextValue;
                Composer composer = (Composer) arg;
                int changed = ((Integer) bits).intValue();
                int selectorBit = changed & 1;
                boolean skip = (changed & 3) != 2;
                // The boolean goes first and bit 0 second here, the order Composer.shouldExecute
                // takes. For example, changed=2 gives false, and the composer may then skip the
                // form.
                if (composer.shouldExecute(skip, selectorBit)) {
                    Modifier.Companion emptyModifier = Modifier.Companion;
                    Modifier fillMod = SizeKt.fillMaxWidth(emptyModifier, 1.0F);
                    // An outer column with 10 between children and start alignment. It holds the
                    // hint, the field, the button row and the optional error and loading rows.
                    MeasurePolicy infoPolicy = ColumnKt.columnMeasurePolicy(SpacedArrangement.spacedBy(10.0F),
                            Alignment.Companion.getStart(), composer, 6);
                    int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier resolvedFill = ComposedModifierKt.materializeModifier(composer, fillMod);
                    ComposeUiNode.Companion.getClass();
                    Function0<ComposeUiNode> factory = ComposeUiNode.Companion.getConstructor();
                    // The node is created on the first pass (inserting) and reused afterwards. The
                    // setters after it always run in the same order: measure policy, composition locals,
                    // key hash, reusable, modifier.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    NodeUpdater.set(composer, setMeasurePolicy, infoPolicy);
                    Function2<ComposeUiNode, CompositionLocalMap, Unit> setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    NodeUpdater.set(composer, setLocalMap, localMap);
                    Integer compositeKey = keyHash;
                    Function2<ComposeUiNode, Integer, Unit> setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    NodeUpdater.init(composer, compositeKey, setKeyHash);
                    Function1<ComposeUiNode, Unit> assertOnDeactivated = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
                    NodeUpdater.reconcile(composer, assertOnDeactivated);
                    Function2<ComposeUiNode, Modifier, Unit> setModifier = ComposeUiNode.Companion.getSetModifier();
                    NodeUpdater.set(composer, setModifier, resolvedFill);
                    ProvidableCompositionLocal<Typography> typographyKey = TypographyKt.getLocalTypography();
                    TextStyle detailStyle = composer.consume(typographyKey).getBodyMedium();
                    ProvidableCompositionLocal<ColorScheme> colorSchemeKey = ColorSchemeKt.getLocalColorScheme();
                    Texts.text(
                            "Введите ссылку на подписку (URL). Конфигурации AmneziaWG / WireGuard будут импортированы автоматически.",
                            null,
                            ColorSchemeColors.onSurfaceVariant(composer.consume(colorSchemeKey)),
                            0L, null, null, 0L, 0L, 0, false, 0, 0,
                            detailStyle, composer, 6, 0, 131066);
                    String urlText = (String) url.getValue();
                    Modifier fieldModifier = SizeKt.fillMaxWidth(emptyModifier, 1.0F);
                    // While loading is true, both the URL field and the paste button are disabled.
                    boolean enabled = !loading;
                    // True when error holds a value or loadError is non-null. The same pair is
                    // shown as text further down, with error taking precedence.
                    boolean isError = (String) error.getValue() != null || loadError != null;
                    // The text-change handler is built once with the url and error states. It is
                    // not rebuilt later, so it keeps the states captured on the first pass.
                    Object onUrlChange = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (onUrlChange == empty) {
                        onUrlChange = new TextChangeLambda(url, error, (byte) 2);
                        composer.updateRememberedValue(onUrlChange);
                    }

                    // isError drives the field's error styling. The field writes through the
                    // remembered handler rather than directly into url.
                    OutlinedTextFields.show(urlText, (Function1) onUrlChange, fieldModifier, enabled, null,
                            DialogLambdas.urlLabel, null, null, null, null, isError, null, null, null,
                            false, 3, 0, null, null, composer, 1573296, 113246208, 7987120);
                    Modifier rowModifier = SizeKt.fillMaxWidth(emptyModifier, 1.0F);
                    // A full-width row with 8 spacing. Its only child is the paste button, which
                    // the weight of 1 stretches to the row's width.
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(SpacedArrangement.spacedBy(8.0F),
                            Alignment.Companion.getTop(), composer, 6);
                    int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier resolvedRow = ComposedModifierKt.materializeModifier(composer, rowModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(composer, setMeasurePolicy, rowPolicy);
                    NodeUpdater.set(composer, setLocalMap, rowLocalMap);
                    ComposeNodeUpdater.update(rowKeyHash, composer, setKeyHash, composer, assertOnDeactivated);
                    NodeUpdater.set(composer, setModifier, resolvedRow);
                    LayoutWeightElement weightElement = new LayoutWeightElement(1.0F, true);
                    // changed() is called on its own line before the condition, so the composer
                    // records it on every pass. If it were inside the condition after ||, it could
                    // be skipped on some passes.
                    boolean contextChanged = composer.changed(appContext);
                    Object onPaste = composer.rememberedValue();
                    // Rebuilt when appContext changes identity or on the first pass, so the handler
                    // never keeps an old Context.
                    if (contextChanged || onPaste == empty) {
                        onPaste = new ImportLambda(appContext, url, (byte) 0);
                        composer.updateRememberedValue(onPaste);
                    }

                    ButtonKt.OutlinedButton((Function0) onPaste, weightElement, enabled, null, null, null, null, null, null, DialogLambdas.urlPasteContent, composer, 805306368, 504);
                    composer.endNode();
                    // The error state wins over loadError. For example, an error state of null
                    // with a loadError of "timeout" shows "timeout", while a non-null error state
                    // hides loadError.
                    String shownError = (String) error.getValue();
                    if (shownError == null) {
                        shownError = loadError;
                    }

                    if (shownError != null) {
                        // The shown-error branch and the empty branch use different group keys.
                        // The empty key 1436104219 is used again for the not-loading branch below.
                        composer.startReplaceGroup(1457591621);
                        Texts.text(shownError, null,
                                ColorSchemeColors.error(composer.consume(colorSchemeKey)),
                                0L, null, null, 0L, 0L, 0, false, 0, 0,
                                composer.consume(typographyKey).getBodyMedium(),
                                composer, 0, 0, 131066);
                    } else {
                        composer.startReplaceGroup(1436104219);
                    }

                    // This one call closes whichever error group was opened above.
                    composer.endReplaceGroup();
                    // The loading row holds a 24-sized spinner with stroke 2, a 12-wide spacer and
                    // a status text. It is present only while loading is true.
                    if (loading) {
                        composer.startReplaceGroup(1457878247);
                        Modifier progressLayout = ModifierBuilders.padding(SizeKt.fillMaxWidth(emptyModifier, 1.0F), 0.0F, 8.0F, 0.0F, 13);
                        MeasurePolicy progressPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), composer, 54);
                        int progressKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap progressLocalMap = composer.getCurrentCompositionLocalMap();
                        Modifier resolvedProgress = ComposedModifierKt.materializeModifier(composer, progressLayout);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }

                        NodeUpdater.set(composer, setMeasurePolicy, progressPolicy);
                        NodeUpdater.set(composer, setLocalMap, progressLocalMap);
                        ComposeNodeUpdater.update(progressKeyHash, composer, setKeyHash, composer, assertOnDeactivated);
                        NodeUpdater.set(composer, setModifier, resolvedProgress);
                        ProgressSpinner.show(ModifierExt.size(emptyModifier, 24.0F),
                                0L, 2.0F, 0L, 0, 0.0F, composer, 390, 58);
                        SpacerKt.Spacer(ModifierExt.width(12.0F), composer, 0);
                        Texts.text("Загрузка и парсинг...", null, 0L, 0L, null, null, 0L, 0L, 0,
                                false, 0, 0, composer.consume(typographyKey).getBodyMedium(),
                                composer, 6, 0, 131070);
                        // Closes the loading row. The following endReplaceGroup closes whichever
                        // loading group was opened.
                        composer.endNode();
                    } else {
                        composer.startReplaceGroup(1436104219);
                    }

                    composer.endReplaceGroup();
                    // Closes the outer column. The button row was already closed after the paste
                    // button.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }

                return retVal;
            }
            case 1: {
                // Kind-1 field layout: url holds the initial URL, name holds onDismiss,
                // subscriptionUrl holds onImport and context holds the load error.
                String initialUrl = (String) urlValue;
                Function0 onDismiss = (Function0) nameValue;
                Function1 onImport = (Function1) subscriptionUrlValue;
                String loadError = (String) contextValue;
                Composer composer = (Composer) arg;
                ((Integer) bits).getClass();
                // The Integer cast on bits only checks that bits is an Integer, and its value is
                // not used. The changed flags passed on come from a fixed value through
                // updateChangedFlags.
                int changed = RecomposeScopeImplKt.updateChangedFlags(49);
                ProfileDialogs.showSubscriptionUrlDialog(
                        initialUrl,
                        onDismiss,
                        onImport,
                        loading,
                        loadError,
                        composer,
                        changed
                );
                return retVal;
            }
        }
    }

    /**
     * Builds kind 1, storing the initial URL, onDismiss, onImport, loading and the load error in
     * the order of the casts in invoke.
     */
    public SubscriptionEditor(String url, Function0 name, Function1 subscriptionUrl, boolean loading,
                        String context, int extra) {
        kind = 1;
        this.url = url;
        this.name = name;
        this.subscriptionUrl = subscriptionUrl;
        this.loading = loading;
        this.context = context;
    }

    /**
     * Builds kind 0 with the loading flag, the load-error string, the URL text state, the error
     * text state and the Context used by the paste handler.
     */
    public SubscriptionEditor(boolean loading, String url, MutableState name, MutableState subscriptionUrl,
                        Context context) {
        kind = 0;
        this.loading = loading;
        this.url = url;
        this.name = name;
        this.subscriptionUrl = subscriptionUrl;
        this.context = context;
    }
}
