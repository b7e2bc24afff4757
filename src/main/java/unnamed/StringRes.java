package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Content lambdas that the screens hand to library composables.
 */
public final class StringRes {
    /** The badge text beside the app title in the top bar (MenuEntryLambda kind 7). */
    public static final ComposableLambda appName = ComposableLambdaKt.composableLambdaInstance(-1620357512, false,
            (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, flags) -> {
                if (composer.shouldExecute((flags & 0x11) != 16, flags & 1)) {
                    SettingsItemText.text("бета", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    private StringRes() {}
}
