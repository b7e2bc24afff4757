/*
 * Builds three composable lambdas once, when the class is loaded, each wrapping a MenuEntryLambda
 * of kind 8, 9 or 10 under its own fixed key; the private constructor leaves only these static
 * fields.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;

/**
 * The top bar's icon-button contents (SettingsScreen): the debug-log, settings and about icons.
 */
public final class TopBarIcons {
    public static final Function2 logsSheet = ComposableLambdaKt.composableLambdaInstance(-1994986862, false, new MenuEntryLambda((byte) 8));
    public static final Function2 configSheet = ComposableLambdaKt.composableLambdaInstance(-2013873240, false, new MenuEntryLambda((byte) 9));
    public static final Function2 helpSheet = ComposableLambdaKt.composableLambdaInstance(-1993674013, false, new MenuEntryLambda((byte) 10));

    private TopBarIcons() {}
}
