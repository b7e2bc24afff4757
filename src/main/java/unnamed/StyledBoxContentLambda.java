/*
 * Composable content that takes a modifier, a composer and change flags, and emits one box-layout
 * node. The node's modifier is layered from a remembered reader of the captured state, and the
 * node provides the captured color, text style and content to its children. When the computed
 * flags allow skipping, the body jumps to the group end instead.
 */
package unnamed;

public final class StyledBoxContentLambda implements ContentRenderer {
    public final ValueState state;
    public final long color;
    public final TextStyle textStyle;
    public final TwoArgFunction content;

    public StyledBoxContentLambda(ComputedState state, long color, TextStyle textStyle, TwoArgFunction content) {
        this.state = state;
        this.color = color;
        this.textStyle = textStyle;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        // When neither bit of 6 is set, the caller left the modifier's change status unknown, so
        // it is checked here and recorded as 4 for changed or 2 for unchanged.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(modifier) ? 4 : 2;
        }
        // The second argument is false only when the bits in 0x13 equal 18, meaning 0x10 is set,
        // the modifier is known unchanged and 0x1 is clear. For example, flags 0 become 2, and 2 &
        // 0x13 is 2, so the result is true; flags 0x10 with an unchanged modifier give 18, so it
        // is false.
        if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
            ValueState state = this.state;
            boolean changed = composer.changed(state);
            Object remembered = composer.rememberedValue();
            // The reader lambda is rebuilt only when state changes or the slot is still empty, so
            // the layer modifier keeps receiving the same function across recompositions.
            if (changed || remembered == SlotDefaults.EMPTY) {
                remembered = new StateReaderLambda(state, (byte) 2);
                composer.updateRememberedValue(remembered);
            }
            Modifier layered = ModifierExtensions.layerFrom(modifier, (NoArgFunction) remembered);
            MeasurePolicy measurePolicy = BoxLayout.measurePolicyFor(SharedSingletons.BOX_ALIGNMENT, false);
            int keyHash = ComposerHelpers.compositeKeyHash(composer);
            LocalValueMap localMap = composer.currentLocalMap();
            Modifier materialized = ModifierExtensions.materialize(composer, layered);
            UiNodeCompanionHolder.COMPANION.getClass();
            NodeFactory factory = UiNodeSetters.CONSTRUCTOR;
            // The node must be created or reused before the setters below apply to it, and
            // end(true) closes it after the content has been emitted.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, UiNodeSetters.SET_MEASURE_POLICY, measurePolicy);
            NodeUpdater.set(composer, UiNodeSetters.SET_LOCAL_MAP, localMap);
            KeyHashSetter setKeyHash = UiNodeSetters.SET_KEY_HASH;
            // The key hash is written only when inserting or when it differs from the remembered
            // value; otherwise the existing node keeps it.
            if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), keyHash)) {
                CompositionUpdates.applyKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            NodeUpdater.set(composer, UiNodeSetters.SET_MODIFIER, materialized);
            StyledContent.provide(this.color, this.textStyle, this.content, composer, 0);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
