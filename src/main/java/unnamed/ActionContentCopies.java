/*
 * invoke reads kind once and casts its three untyped arguments to what that branch expects, so the
 * same argument slots mean different things per kind. Kinds 0 and 26 take a receiver, a composer
 * and integer change flags; kind 1 takes a measuring scope, an IntValueSource and a TimeRequest.
 * Kind 0 returns a modifier, kind 1 whatever measure returns, and kind 26 Unit; any other kind
 * throws IllegalArgumentException.
 */
package unnamed;

/**
 * Library branches of ActionContent (a merged Function3), kept out of the build: nothing creates these kinds.
 * Kind 0: foundation drawCursorHandle (AndroidCursorHandle.android.kt), its composed modifier factory (group key
 * -2126899193). Kind 1: the material3 Modifier.badgeBounds() layout lambda (Badge.kt), created only by the
 * library copy SettingsComponentsKt. Kind 26: unresolved (a full-width coloured bar on an unidentified
 * receiver); nothing in the tree creates it.
 */
final class ActionContentCopies {
    /**
     * Fixed at construction; it selects the branch that invoke runs.
     */
    public final byte kind;

    ActionContentCopies(byte kind) {
        this.kind = kind;
    }

    public final Object invoke(Object receiver, Object composer, Object changedFlags) {
        byte kind = this.kind;
        // Used only by case 26, as the flag bit recorded when the scope instance is unchanged.
        int altBits = 2;
        // The empty modifier is the start of the chains that kinds 0 and 26 build.
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        KotlinUnit unit = KotlinUnit.instance;
        switch (kind) {
            case 0:
                 {
                    ComposeModifier baseModifier = (ComposeModifier) receiver;
                    UiComposer comp = (UiComposer) composer;
                    ((Integer) changedFlags).getClass();
                    // This group must be closed by endReplaceableGroup before return. An early
                    // exit between the two calls would leave the composer with an open group.
                    comp.startReplaceableGroup(-2126899193);
                    // The flag parameter is only null-checked in this case. The time value decides
                    // whether the remembered callback is rebuilt.
                    long time = ((TimeStamp) comp.consume(LocalTimeSource.instance)).value;
                    boolean changed = comp.changed(time);
                    Object cached = comp.rememberedValue();
                    // A new TimeCallback is made only when the time value changed or nothing is
                    // remembered yet. Otherwise the same instance is reused, so the resulting
                    // modifier receives an identical callback across executions.
                    if (changed || cached == ComposerEmpty.instance) {
                         cached = new TimeCallback(time, (byte) 0);
                        // Storing the new callback is what lets the next execution with the same
                        // time value reuse it.
                        comp.updateRememberedValue(cached);
                    }
                    // baseModifier comes first in the chain, and the scope built from the callback
                    // is appended after it.
                    ComposeModifier result = baseModifier.then(ModifierBuilders.createScope(modifier, (ScopeCallback) cached));
                    comp.endReplaceableGroup(false);
                    return result;
                }
            case 1:
                 {
                    MeasuringScope scope = (MeasuringScope) receiver;
                    // Here the composer parameter is an IntValueSource and changedFlags is a
                    // TimeRequest, not an Integer. The span's start and end become the arguments
                    // to measure.
                    TimeValue timeValue = ((IntValueSource) composer).toTimeSpan(((TimeRequest) changedFlags).value);
                    // For example, a span from 3 to 8 is measured with start 3 and end 8.
                    int start = timeValue.start;
                    int end = timeValue.end;
                    CoordinateLookup lookup = new CoordinateLookup((byte) 2);
                    OffsetProvider offsetProvider = new OffsetProvider(timeValue, (byte) 0);
                    // lookup and offsetProvider are created fresh on every call. Only
                    // offsetProvider holds timeValue.
                    return scope.measure(start, end, PlacementAlignment.defaultValue, lookup, offsetProvider);
                }
            case 26:
                 {
                    AlignedScope alignedScope = (AlignedScope) receiver;
                    UiComposer comp = (UiComposer) composer;
                    // Unboxing throws NullPointerException when the flags are null.
                    int intValue = (Integer) changedFlags;
                    // The scope's change bit is filled in only when neither bit of 6 is already
                    // set. It records 4 if the composer saw a different scope instance and 2
                    // otherwise. For example, flags 0 with an unchanged scope become 2.
                    if ((intValue & 6) == 0) {
                        intValue |= comp.changedInstance(alignedScope) ? 4 : altBits;
                    }
                    // This case masks with 0x13 and compares with 18, unlike the 0x11/16 pair
                    // elsewhere, because bit 2 now carries the scope state. Flags 18 skip; flags
                    // 20 or 2 run.
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                        // The box fills the full width, with top padding from Spacing.topSpacing
                        // and vertical padding from Spacing.bottomSpacing. It is placed using the
                        // receiver's alignment.
                        SimpleBox.box(Dimens.alignedBox(ModifierExt.paddingVertical(ModifierExt.fillWidth(ModifierBuilders.withPadding(modifier, 0.0F, Spacing.topSpacing, 1), 1.0F), Spacing.bottomSpacing), alignedScope.alignment, ComposeRuntime.defaultAlignment), comp, 0);
                    } else {
                        // Skipping leaves the box emitted last time in place.
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                // Reached for any kind other than 0, 1 and 26.
                throw new IllegalArgumentException();
        }
    }
}
