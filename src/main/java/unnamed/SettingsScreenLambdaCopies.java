/*
 * Stores six arguments under classId 0. When invoked with a composer, it calls
 * ObjectUtils.SettingsLayout with them cast back in constructor order and with a fixed flag word
 * passed through updateChangedFlags. The Integer argument is unboxed, but its value does not reach
 * the call.
 */
package unnamed;

/**
 * Library branch of SettingsScreenLambda (a merged Function2), kept out of the build: nothing creates this kind.
 * Kind 0: the restart lambda of a material3 card composable (CardKt, endRestartGroup().updateScope { ... }); the
 * strategy list calls the real OutlinedCard instead.
 */
final class SettingsScreenLambdaCopies {
    /**
     * The only constructor sets 0; invoke returns Unit for 0 and null for any other id.
     */
    public final byte classId;
    public final Object payload;
    public final Object context;
    public final Object stateA;
    public final Object stateB;
    public final Object stateC;
    public final Object stateD;

    /**
     * Builds id 0. The trailing int is accepted but never stored.
     */
    SettingsScreenLambdaCopies(Modifier composeModifier, Spacing spacing, Palette palette, Typography typography, Elevation elevation, Function3 composeContentSlot, int i10) {
        this.classId = 0;
        this.payload = composeModifier;
        this.context = spacing;
        this.stateA = palette;
        this.stateB = typography;
        this.stateC = elevation;
        this.stateD = composeContentSlot;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // These casts must match the constructor's parameter types, since payload, context
                // and stateA to stateD are all declared Object.
                ObjectUtils.SettingsLayout((Modifier) this.payload, (Spacing) this.context, (Palette) this.stateA, (Typography) this.stateB, (Elevation) this.stateC, (Function3) this.stateD, composer, RecomposeScopeImplKt.updateChangedFlags(196609));
                return Unit.INSTANCE;
        }
        return null;
    }
}
