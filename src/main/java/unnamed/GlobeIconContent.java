/*
 * Emits one layout node with a centered box measure policy and draws a tinted vector globe inside
 * it. The vector is built from path data on first use and kept in IconCache.publicIcon, so later
 * compositions of this or any other instance reuse it. invoke follows the composer's node protocol
 * in order: it opens a reusable node, creates or reuses it, sets its policy, locals, key hash and
 * modifier, emits the icon child, then closes the node.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.VectorKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Draws the filled globe icon at size 20, centered in a box. The tint depends
 * on isDisabled and isPrimary.
 */
public final class GlobeIconContent implements Function2 {
    /**
     * Checked first, so a disabled icon gets the fixed tint even when isPrimary is true.
     */
    public final boolean isDisabled;
    public final boolean isPrimary;

    public GlobeIconContent(boolean isDisabled, boolean isPrimary) {
        this.isDisabled = isDisabled;
        this.isPrimary = isPrimary;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        // shouldExecute gets true unless the low two bits of flags are exactly 2, the value that
        // lets the composer skip this call. flags & 1 is passed through as its second argument.
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            // false keeps the box from passing its minimum constraints down to the icon.
            MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier.Companion empty = Modifier.Companion;
            Modifier content = ComposedModifierKt.materializeModifier(composer, empty);
            Function0<ComposeUiNode> factory = ComposeUiNode.Companion.getConstructor();
            // The node is created on first composition and reused on recomposition, so the setters
            // below run against whichever node is current.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), policy);
            NodeUpdater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), locals);
            NodeUpdater.init(composer, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            NodeUpdater.reconcile(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            NodeUpdater.set(composer, ComposeUiNode.Companion.getSetModifier(), content);
            // Globe icon is built once and cached
            ImageVector icon = IconCache.publicIcon;
            if (icon == null) {
                // The 24 by 24 viewport is scaled to the size of 20 set below, so each path unit
                // draws at 20/24 of its value.
                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Public", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                int fillType = VectorKt.getDefaultFillType();
                SolidFill fill = new SolidFill(ColorConstants.black);
                PathBuilder path = new PathBuilder();
                // The first subpath is the outline circle. It starts at (12, 2), curves to (2,
                // 12), then uses reflected curves through (12, 22) and (22, 12) back to (12, 2),
                // giving centre (12, 12) and radius 10.
                path.moveTo(12.0f, 2.0f);
                path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
                path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f);
                path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f);
                path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f);
                path.close();
                // Second subpath, starting at (11, 19.93) near the bottom edge of the circle.
                path.moveTo(11.0f, 19.93f);
                path.curveToRelative(-3.95f, -0.49f, -7.0f, -3.85f, -7.0f, -7.93f);
                path.curveToRelative(0.0f, -0.62f, 0.08f, -1.21f, 0.21f, -1.79f);
                path.lineTo(9.0f, 15.0f);
                path.verticalLineToRelative(1.0f);
                path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                path.verticalLineToRelative(1.93f);
                path.close();
                // Third and last subpath, starting at (17.9, 17.39) and closed before the whole
                // path is added.
                path.moveTo(17.9f, 17.39f);
                path.curveToRelative(-0.26f, -0.81f, -1.0f, -1.39f, -1.9f, -1.39f);
                path.horizontalLineToRelative(-1.0f);
                path.verticalLineToRelative(-3.0f);
                path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                path.lineTo(8.0f, 12.0f);
                path.verticalLineToRelative(-2.0f);
                path.horizontalLineToRelative(2.0f);
                path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                path.lineTo(11.0f, 7.0f);
                path.horizontalLineToRelative(2.0f);
                path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                path.verticalLineToRelative(-0.41f);
                path.curveToRelative(2.93f, 1.19f, 5.0f, 4.06f, 5.0f, 7.41f);
                path.curveToRelative(0.0f, 2.08f, -0.8f, 3.97f, -2.1f, 5.39f);
                path.close();
                // The three closed subpaths are added as one filled path with a black fill. The
                // tint passed to MaterialIcon.show recolors it when drawn.
                ImageVectorBuilder.addPath(builder, (ArrayList) path.getNodes(), fill);
                icon = builder.build();
                // Written only after build, so a partly built vector is never cached.
                IconCache.publicIcon = icon;
            }
            Modifier iconModifier = ModifierExt.size(empty, 20.0f);
            long tint;
            // Each tint branch opens its own replace group so the composer tracks the branches as
            // separate slots. The disabled branch reads nothing from the composer, so its group is
            // opened and closed at once.
            if (this.isDisabled) {
                composer.startReplaceGroup(-72604956);
                composer.endReplaceGroup();
                // A fixed color that does not follow the theme.
                tint = ColorKt.Color(4281236786L);
            } else if (this.isPrimary) {
                composer.startReplaceGroup(-72518156);
                // Read from LocalColorScheme, so the tint follows theme changes.
                tint = ColorSchemeColors.primary(composer.consume(ColorSchemeKt.getLocalColorScheme()));
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-72431573);
                tint = ColorSchemeColors.onSurfaceVariant(composer.consume(ColorSchemeKt.getLocalColorScheme()));
                composer.endReplaceGroup();
            }
            // Emits the icon as the box's only child.
            MaterialIcon.show(icon, null, iconModifier, tint, composer, 432, 0);
            // Closes the node opened by startReusableNode; the two calls must pair.
            composer.endNode();
        } else {
            // Skipping keeps the node and icon from the previous composition.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
