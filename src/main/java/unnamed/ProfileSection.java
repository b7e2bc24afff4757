/*
 * Lays out the profile editor as a vertically scrolling column. From top to bottom it holds a name
 * field, a row with an import button and, when no profile is given, an outlined button, then an
 * optional VK link field, a tall monospace config field with its error text, and a fixed hint. All
 * text lives in MutableState objects passed in by the caller. Each field's change handler is
 * remembered in the composer and rebuilt only when its keys change. Whether the link field appears
 * depends on the current config text, and the link's value is parsed out of that text.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.TextUnitKt;
import com.talbenor.wireguard.model.WgProfile;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The body of the profile editor (caseIndex 0); the restart lambdas of two other composables that shared this
 * class are in ProfileSectionCopies. invoke casts the untyped fields back to the constructor's parameter types.
 */
public final class ProfileSection implements Function2 {
    /**
     * The constructor only ever sets 0, and the switch in invoke emits content only for 0.
     */
    public final byte caseIndex;
    /**
     * State whose String value is the config text; the import action, link field and config field
     * all capture it.
     */
    public final Object urlState;
    /**
     * State holding the profile name shown in the first field.
     */
    public final Object titleState;
    /**
     * State holding the current error message, or null when there is none.
     */
    public final Object commentState;
    public final Object context;
    /**
     * A WgProfile or null; null, together with a non-null trailingContent, shows the outlined
     * button.
     */
    public final Object profile;
    /**
     * Action for the outlined button; when null, that button is left out.
     */
    public final Function0 trailingContent;
    /**
     * Handed, together with trailingContent, to the outlined button's click handler.
     */
    public final Function0 contentLambda;

    public ProfileSection(MutableState urlState, MutableState titleState, Context context, WgProfile profile, Function0 trailingContent, Function0 contentLambda, MutableState commentState) {
        this.caseIndex = 0;
        this.urlState = urlState;
        this.titleState = titleState;
        this.context = context;
        this.profile = profile;
        this.trailingContent = trailingContent;
        this.contentLambda = contentLambda;
        this.commentState = commentState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte index = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        Function0 lambda = this.contentLambda;
        Object profileValue = this.profile;
        Object contextValue = this.context;
        Object commentValue = this.commentState;
        Object titleValue = this.titleState;
        Object urlValue = this.urlState;
        // Any caseIndex other than 0 falls through and returns Unit without emitting anything.
        switch (index) {
            case 0: {
                // The fields take these roles here: urlState is the config text, titleState is the
                // name and commentState is the error message.
                MutableState configState = (MutableState) urlValue;
                MutableState nameState = (MutableState) titleValue;
                Context ctx = (Context) contextValue;
                WgProfile wgProfile = (WgProfile) profileValue;
                Function0 onExtra = lambda;
                MutableState errorState = (MutableState) commentValue;
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                // When shouldExecute declines, the previous content is kept through
                // skipToGroupEnd and nothing below runs.
                if (!composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    Modifier.Companion empty = Modifier.Companion;
                    // Full width and vertically scrollable. The scroll state is remembered, so the
                    // scroll position survives recomposition.
                    Modifier columnModifier = ScrollKt.verticalScroll(SizeKt.fillMaxWidth(empty, 1.0f), ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false);
                    // Children are stacked from the start edge with 12 units between them.
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(SpacedArrangement.spacedBy(12.0f), Alignment.Companion.getStart(), composer, 6);
                    int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier columnContent = ComposedModifierKt.materializeModifier(composer, columnModifier);
                    Function0<ComposeUiNode> factory = ComposeUiNode.Companion.getConstructor();
                    // The node must be created or reused before its measure policy, locals, key
                    // hash and modifier are set on it. The row below follows the same order.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    NodeUpdater.set(composer, setMeasurePolicy, columnPolicy);
                    Function2<ComposeUiNode, CompositionLocalMap, Unit> setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    NodeUpdater.set(composer, setLocals, locals);
                    Function2<ComposeUiNode, Integer, Unit> setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    NodeUpdater.init(composer, keyHash, setKeyHash);
                    Function1<ComposeUiNode, Unit> applyOnDeactivated = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
                    NodeUpdater.reconcile(composer, applyOnDeactivated);
                    Function2<ComposeUiNode, Modifier, Unit> setModifier = ComposeUiNode.Companion.getSetModifier();
                    NodeUpdater.set(composer, setModifier, columnContent);
                    String name = (String) nameState.getValue();
                    Modifier nameModifier = SizeKt.fillMaxWidth(empty, 1.0f);
                    // The name handler is remembered with no change keys, so the same instance is
                    // reused for the life of this slot.
                    Object onNameChange = composer.rememberedValue();
                    Object emptyMarker = Composer.Companion.getEmpty();
                    // Composer.Companion.getEmpty() marks a slot that has never been written.
                    if (onNameChange == emptyMarker) {
                        onNameChange = new StateLambda(nameState, (byte) 8);
                        composer.updateRememberedValue(onNameChange);
                    }
                    // The first child, the name field, showing the current value of nameState.
                    OutlinedTextFields.show(name, (Function1) onNameChange, nameModifier, false, null, ProfileSectionParts.nameLabel, null, null, null, null, false, null, null, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8257464);
                    Modifier rowModifier = SizeKt.fillMaxWidth(empty, 1.0f);
                    // The button row spaces its children 8 units apart and aligns them to the top.
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(SpacedArrangement.spacedBy(8.0f), Alignment.Companion.getTop(), composer, 6);
                    int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rowContent = ComposedModifierKt.materializeModifier(composer, rowModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(composer, setMeasurePolicy, rowPolicy);
                    NodeUpdater.set(composer, setLocals, rowLocals);
                    // Takes the same key hash setter and deactivation hook that the column passed
                    // to init and reconcile.
                    ComposeNodeUpdater.update(rowKeyHash, composer, setKeyHash, composer, applyOnDeactivated);
                    NodeUpdater.set(composer, setModifier, rowContent);
                    // The | operator, not ||, keeps both changed calls running every time. Each
                    // call reads and records its own slot, and skipping one would shift the slots
                    // that follow.
                    boolean importChanged = composer.changedInstance(ctx) | composer.changed(configState);
                    Object onImport = composer.rememberedValue();
                    if (importChanged || onImport == emptyMarker) {
                        // Rebuilt whenever the context instance or the config state changes, so it
                        // captures the current ones.
                        onImport = new ImportLambda(ctx, configState, (byte) 0);
                        composer.updateRememberedValue(onImport);
                    }
                    Function0 importAction = (Function0) onImport;
                    if (!(1.0f > 0.0)) {
                        throw new IllegalArgumentException("invalid weight; must be greater than zero");
                    }
                    // A weight of 1 with fill set gives this button an equal share of the row with
                    // the outlined button when both are shown.
                    ButtonKt.FilledTonalButton(importAction, new LayoutWeightElement(1.0f > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0f, true), false, null, null, null, null, null, null, ProfileSectionParts.importButtonContent, composer, 805306368, 508);
                    Function0 extraAction;
                    // The outlined button shows only while no profile exists yet and
                    // trailingContent is set. Each branch opens a group with its own key, so the
                    // endReplaceGroup after them closes whichever one was opened.
                    if (wgProfile == null && (extraAction = this.trailingContent) != null) {
                        composer.startReplaceGroup(1445486922);
                        // Both the onExtra and trailingContent lambdas are keys, so a new lambda
                        // from the caller rebuilds the handler.
                        boolean extraChanged = composer.changed(onExtra) | composer.changed(extraAction);
                        Object onExtraClick = composer.rememberedValue();
                        if (extraChanged || onExtraClick == emptyMarker) {
                            onExtraClick = new ConfigLambda(onExtra, extraAction, (byte) 0);
                            composer.updateRememberedValue(onExtraClick);
                        }
                        Function0 extraClick = (Function0) onExtraClick;
                        if (!(1.0f > 0.0)) {
                            throw new IllegalArgumentException("invalid weight; must be greater than zero");
                        }
                        ButtonKt.OutlinedButton(extraClick, new LayoutWeightElement(1.0f > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0f, true), false, null, null, null, null, null, null, ProfileSectionParts.extraButtonContent, composer, 805306368, 508);
                    } else {
                        composer.startReplaceGroup(1441762055);
                    }
                    composer.endReplaceGroup();
                    composer.endNode();
                    if (StringsKt.contains((String) configState.getValue(), "freeturn://", true) || (StringsKt.startsWith((String) configState.getValue(), "{", false) && (StringsKt.contains((String) configState.getValue(), "\"provider\"", false) || StringsKt.contains((String) configState.getValue(), "\"vk\"", false)))) {
                        composer.startReplaceGroup(-1358219784);
                        // The parsed link is keyed on the config string itself, so every edit to
                        // the config text parses it again and replaces the link state.
                        boolean configChanged = composer.changed((String) configState.getValue());
                        Object linkValue = composer.rememberedValue();
                        if (configChanged || linkValue == emptyMarker) {
                            // Extracts the VK link from a JSON config or a base64 freeturn:// link
                            boolean isJson = StringsKt.startsWith((String) configState.getValue(), "{", false);
                            String link = "";
                            if (isJson) {
                                try {
                                    JSONObject json = new JSONObject((String) configState.getValue());
                                    JSONObject vkObject = json.optJSONObject("vk");
                                    JSONArray links;
                                    if (vkObject != null) {
                                        links = vkObject.optJSONArray("links");
                                    } else {
                                        links = null;
                                    }
                                    // Prefers the first entry of vk.links. Otherwise the top-level
                                    // vk value is read as a string, defaulting to empty.
                                    link = links != null && links.length() > 0 ? links.optString(0)
                                            : json.optString("vk", "");
                                } catch (Exception e) {
                                    // a malformed config leaves the link empty
                                }
                            } else if (StringsKt.startsWith((String) configState.getValue(), "freeturn://", true)) {
                                String encoded = StringsKt.trim(StringsKt.substringBefore(((String) configState.getValue()).substring(11), " ", ((String) configState.getValue()).substring(11))).toString();
                                try {
                                    byte[] decoded = Base64.decode(encoded, 8);
                                    // The decoded bytes are read as UTF-8 JSON, and only its vk
                                    // string is kept.
                                    String decodedJson = new String(decoded, Charsets.UTF_8);
                                    link = new JSONObject(decodedJson).optString("vk", "");
                                } catch (Exception e) {
                                    // a malformed link leaves the link empty
                                }
                            }
                            // Wrapped in a fresh state with structural equality, so writing an
                            // equal string doesn't trigger recomposition.
                            linkValue = SnapshotStateKt.mutableStateOf(link, SnapshotStateKt.structuralEqualityPolicy());
                            composer.updateRememberedValue(linkValue);
                        }
                        MutableState linkState = (MutableState) linkValue;
                        String linkText = (String) linkState.getValue();
                        Modifier linkModifier = SizeKt.fillMaxWidth(empty, 1.0f);
                        // Both the link state and the config state key this handler, so it is
                        // rebuilt when the link state is recreated after a config change.
                        boolean linkChanged = composer.changed(linkState) | composer.changed(configState);
                        Object onLinkChange = composer.rememberedValue();
                        if (linkChanged || onLinkChange == emptyMarker) {
                            onLinkChange = new TextChangeLambda(linkState, configState, (byte) 1);
                            composer.updateRememberedValue(onLinkChange);
                        }
                        // The trailing icon is a remembered composable lambda built from the
                        // context and both states.
                        OutlinedTextFields.show(linkText, (Function1) onLinkChange, linkModifier, false, null, ProfileSectionParts.linkLabel, ProfileSectionParts.linkPlaceholder, null, ComposableLambdaKt.rememberComposableLambda(-1886845875, true, new VkLinkPasteIcon(ctx, linkState, configState, (byte) 1), composer, 54), ProfileSectionParts.linkSupportingText, false, null, null, null, false, 2, 0, null, null, composer, 819462528, 100663680, 8121656);
                    } else {
                        composer.startReplaceGroup(-1362875581);
                    }
                    composer.endReplaceGroup();
                    String configText = (String) configState.getValue();
                    // Full width with a fixed height of 240 units.
                    Modifier configModifier = ModifierExt.height(SizeKt.fillMaxWidth(empty, 1.0f), 240.0f);
                    ProvidableCompositionLocal<Typography> themeKey = TypographyKt.getLocalTypography();
                    // Uses the theme's body medium style, changed to 12 sp and a monospace font
                    // family.
                    TextStyle configStyle = TextAppearance.copy(composer.consume(themeKey).getBodyMedium(), 0L, TextUnitKt.getSp(12), null, FontFamily.Companion.getMonospace(), 0L, 0L, null, 16777181);
                    // Any non-null error string makes hasError true, and hasError is passed to the
                    // config field.
                    boolean hasError = (String) errorState.getValue() != null;
                    boolean configStateChanged = composer.changed(configState);
                    Object onConfigChange = composer.rememberedValue();
                    if (configStateChanged || onConfigChange == emptyMarker) {
                        // Keyed only on configState; errorState is captured but is not a key.
                        onConfigChange = new TextChangeLambda(configState, errorState, (byte) 2);
                        composer.updateRememberedValue(onConfigChange);
                    }
                    OutlinedTextFields.show(configText, (Function1) onConfigChange, configModifier, false, configStyle, ComposableLambdaKt.rememberComposableLambda(-93335186, true, new TitleLambda(configState, (byte) 1), composer, 54), null, null, null, null, hasError, null, null, null, false, 0, 0, null, null, composer, 1573248, 0, 8380312);
                    // The error text appears below the config field only while errorState holds a
                    // message, and it uses the theme's error color.
                    if ((String) errorState.getValue() != null) {
                        composer.startReplaceGroup(-1353820915);
                        String error = (String) errorState.getValue();
                        Texts.text(error, null, ColorSchemeColors.error(composer.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, 0L, 0L, 0, false, 0, 0, composer.consume(themeKey).getBodyMedium(), composer, 0, 0, 131066);
                    } else {
                        // Uses the same empty-group key as the link field's else branch; either
                        // way, exactly one group is opened and closed here.
                        composer.startReplaceGroup(-1362875581);
                    }
                    composer.endReplaceGroup();
                    TextStyle hintStyle = composer.consume(themeKey).getBodyMedium();
                    // A fixed hint text in the theme's onSurfaceVariant color, using the body
                    // medium style.
                    Texts.text("\u041f\u043e\u0434\u0441\u043a\u0430\u0437\u043a\u0430: \u0435\u0441\u043b\u0438 \u0432 [Interface] \u043d\u0435 \u0443\u043a\u0430\u0437\u0430\u043d\u0430 \u0441\u0442\u0440\u043e\u043a\u0430 Strategy = ..., \u0431\u0443\u0434\u0435\u0442 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u0430 \u0441\u0442\u0440\u0430\u0442\u0435\u0433\u0438\u044f \u0438\u0437 \u0432\u043a\u043b\u0430\u0434\u043a\u0438 \u00ab\u0421\u0442\u0440\u0430\u0442\u0435\u0433\u0438\u0438 \u043e\u0431\u0445\u043e\u0434\u0430\u00bb.",
                            null, ColorSchemeColors.onSurfaceVariant(composer.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, 0L, 0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 131066);
                    // Closes the column node opened above.
                    composer.endNode();
                    break;
                }
            }
        }
        // Unit is returned whether the body ran or was skipped.
        return unit;
    }
}
