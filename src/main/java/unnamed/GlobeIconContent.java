package unnamed;

import java.util.ArrayList;

/**
 * Draws the filled globe icon centered in a box with 20 of padding on each side. The tint depends
 * on isDisabled and isPrimary.
 */
public final class GlobeIconContent implements SuspendFunction2 {
    public final boolean isDisabled;
    public final boolean isPrimary;

    public GlobeIconContent(boolean isDisabled, boolean isPrimary) {
        this.isDisabled = isDisabled;
        this.isPrimary = isPrimary;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int flags = (Integer) obj2;
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            ComposeMeasurePolicy policy = BoxLayouts.measurePolicy(Alignments.boxAlign, false);
            int keyHash = Long.hashCode(composer.compoundKey);
            LocalValues locals = composer.currentLocals();
            EmptyModifier empty = EmptyModifier.INSTANCE;
            ComposeModifier content = ComposeRuntime.materialize(composer, empty);
            ComposeNodeFactory factory = ComposeNodeFields.factory;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            AnimationSpecs.set(composer, ComposeNodeFields.setMeasurePolicy, policy);
            AnimationSpecs.set(composer, ComposeNodeFields.setLocals, locals);
            AnimationSpecs.setHash(composer, keyHash, ComposeNodeFields.setKeyHash);
            AnimationSpecs.runAction(composer, ComposeNodeFields.onAttach);
            AnimationSpecs.set(composer, ComposeNodeFields.setModifier, content);
            // Globe icon is built once and cached
            IconVector icon = UiHelpers.publicIcon;
            if (icon == null) {
                // The icon has a 24 by 24 size and viewport, and all path coordinates below are in
                // that space.
                IconVectorBuilder builder = new IconVectorBuilder("Filled.Public", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                int fillType = VectorDefaults.fillType;
                SolidFill fill = new SolidFill(ColorConstants.black);
                PathRecorder path = new PathRecorder((byte) 18);
                path.moveTo(12.0f, 2.0f);
                path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
                path.relativeReflectiveCurveTo(4.48f, 10.0f, 10.0f, 10.0f);
                path.relativeReflectiveCurveTo(10.0f, -4.48f, 10.0f, -10.0f);
                path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f);
                path.close();
                path.moveTo(11.0f, 19.93f);
                path.relativeCurveTo(-3.95f, -0.49f, -7.0f, -3.85f, -7.0f, -7.93f);
                path.relativeCurveTo(0.0f, -0.62f, 0.08f, -1.21f, 0.21f, -1.79f);
                path.lineTo(9.0f, 15.0f);
                path.relativeVerticalLineTo(1.0f);
                path.relativeCurveTo(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                path.relativeVerticalLineTo(1.93f);
                path.close();
                path.moveTo(17.9f, 17.39f);
                path.relativeCurveTo(-0.26f, -0.81f, -1.0f, -1.39f, -1.9f, -1.39f);
                path.relativeHorizontalLineTo(-1.0f);
                path.relativeVerticalLineTo(-3.0f);
                path.relativeCurveTo(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                path.lineTo(8.0f, 12.0f);
                path.relativeVerticalLineTo(-2.0f);
                path.relativeHorizontalLineTo(2.0f);
                path.relativeCurveTo(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                path.lineTo(11.0f, 7.0f);
                path.relativeHorizontalLineTo(2.0f);
                path.relativeCurveTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                path.relativeVerticalLineTo(-0.41f);
                path.relativeCurveTo(2.93f, 1.19f, 5.0f, 4.06f, 5.0f, 7.41f);
                path.relativeCurveTo(0.0f, 2.08f, -0.8f, 3.97f, -2.1f, 5.39f);
                path.close();
                // The three closed subpaths are added as one filled path with a black fill. The
                // tint passed to Icon2.show recolors it when drawn.
                IconVectorBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                icon = builder.build();
                UiHelpers.publicIcon = icon;
            }
            ComposeModifier iconModifier = ModifierExt.paddingAll(empty, 20.0f);
            long tint;
            // isDisabled takes precedence over isPrimary and uses a fixed color literal instead of
            // a theme color.
            if (this.isDisabled) {
                // The disabled branch reads nothing from the composition, so its group is empty.
                // Separate group keys per branch keep slots consistent when the state flips.
                composer.startGroup(-72604956);
                composer.endGroup(false);
                tint = UiKit.colorOf(4281236786L);
            } else if (this.isPrimary) {
                composer.startGroup(-72518156);
                tint = ((ResourceColorValue) composer.consume(ColorSchemeLocal.local)).primaryColor;
                composer.endGroup(false);
            } else {
                composer.startGroup(-72431573);
                tint = ((ResourceColorValue) composer.consume(ColorSchemeLocal.local)).hintColor;
                composer.endGroup(false);
            }
            Icon2.show(icon, null, iconModifier, tint, composer, 432, 0);
            composer.endGroup(true);
        } else {
            composer.skipCurrentGroup();
        }
        return KotlinUnit.instance;
    }
}
