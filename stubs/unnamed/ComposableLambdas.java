package unnamed;

// Adapter handing Kotlin callers (decompiled composables that take the Composer as an argument) on to the real
// Compose function: runtime rememberComposableLambda, which Kotlin source can call only from a @Composable.

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableLambdas {
    private ComposableLambdas() {}

    /** rememberComposableLambda(key, tracked = true, block) */
    public static ComposableLambda rememberComposableLambda(int key, Object block, Composer composer) {
        // tracked is always true here, while the runtime function lets its caller choose it.
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }
}
