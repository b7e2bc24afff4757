/*
 * Creates each button content once, as a static composable lambda with a fixed key, so every use
 * shares the same object instead of making a new lambda per composition. The copy icon wraps a
 * two-parameter MenuEntryLambda. The four labels wrap ActionContent values of kinds 2 to 5, typed
 * Function3 because a button's content also receives its row scope.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The fixed contents of the connection bar's buttons (TunnelStatusContent): the copy icon and the labels of the
 * connect/stop button in each tunnel status.
 */
public final class TunnelButtonContents {
    /** the copy icon, "Копировать": copies the running tunnel's address or details */
    public static final Function2 copyIcon = ComposableLambdaKt.composableLambdaInstance(-1406132117, false, new MenuEntryLambda((byte) 6));
    /** "Стоп" with the stop icon: disconnects a running tunnel */
    public static final Function3 stopContent = ComposableLambdaKt.composableLambdaInstance(-1293419740, false, new ActionContent((byte) 2));
    /** "Отмена": cancels a connect in progress */
    public static final Function3 cancelContent = ComposableLambdaKt.composableLambdaInstance(1125718851, false, new ActionContent((byte) 3));
    /** "Остановка...": shown while the tunnel stops */
    public static final Function3 stoppingContent = ComposableLambdaKt.composableLambdaInstance(-750111870, false, new ActionContent((byte) 4));
    /** "Подключиться" with the play icon: connects the selected profile */
    public static final Function3 connectContent = ComposableLambdaKt.composableLambdaInstance(1669024385, false, new ActionContent((byte) 5));

    private TunnelButtonContents() {}
}
