package unnamed;

// Adapter handing Java callers on to the real Compose function: animation animateColorAsState
// (SingleValueAnimationKt.animateColorAsState-euL9pac).

import androidx.compose.animation.SingleValueAnimationKt;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import java.lang.invoke.MethodHandle;
import kotlin.jvm.functions.Function1;

public final class ComposeStates {
    private ComposeStates() {}

    private static final MethodHandle ANIMATE = Mangled.find(SingleValueAnimationKt.class, "animateColorAsState-euL9pac",
            "(JLandroidx/compose/animation/core/AnimationSpec;Ljava/lang/String;Lkotlin/jvm/functions/Function1;Landroidx/compose/runtime/Composer;II)Landroidx/compose/runtime/State;");

    /** animateColorAsState(targetValue, animationSpec) -> State of the boxed Color (ColorOps.value reads it); R8
     *  dropped the constant label (its default is used) and finishedListener (defaulted in the mask) */
    public static State animateColor(long targetValue, AnimationSpec animationSpec, Composer composer, int changed,
            int defaults) {
        try {
            // Bit 2 forced into the mask makes label always its default here, unlike the library
            // function, where callers may name the animation.
            return (State) ANIMATE.invokeExact(targetValue, animationSpec, (String) null, (Function1) null, composer,
                    changed, defaults | 4);
        } catch (Throwable t) {
            throw Mangled.rethrow(t);
        }
    }
}
