package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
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

    /** The subscription card's menu button icon (ActionButtonContent 15: MoreVert, "Действия с подпиской"). */
    public static final ComposableLambda subscriptionMenuIcon = ComposableLambdaKt.composableLambdaInstance(1190744217, false,
            new ActionButtonContent((byte) 15));

    /** The label of the subscription dialog's URL field. */
    public static final ComposableLambda subscriptionUrlLabel = ComposableLambdaKt.composableLambdaInstance(-1357236562, false,
            (Function2<Composer, Integer, Unit>) (composer, flags) -> {
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    SettingsItemText.text("URL подписки", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    /** The subscription dialog's paste button content (ActionContent 10: paste icon, "Из буфера"). */
    public static final ComposableLambda pasteButtonContent = ComposableLambdaKt.composableLambdaInstance(-1728375029, false,
            new ActionContent((byte) 10));

    private StringRes() {}
}
