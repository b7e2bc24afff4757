/*
 * Holds static composable lambdas, each created once when the class loads and shared by every
 * dialog that uses it, so they stay the same instances across recompositions. The two-argument
 * ones are titles and labels. The three-argument ones are button contents, which also receive the
 * button's row scope. Each wraps a content class of the given kind under its own fixed group key,
 * and the keys must stay distinct.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The fixed titles, labels and button contents of the dialogs in ProfileDialogs and of the subscription dialog's
 * body (SubscriptionEditor).
 */
public final class DialogLambdas {
    /** the subscription dialog's title, "Добавить подписку (URL)" */
    public static final Function2 toggleTitle = ComposableLambdaKt.composableLambdaInstance(-1572404870, false, new MenuEntryLambda((byte) 14));
    public static final Function2 urlLabel = ComposableLambdaKt.composableLambdaInstance(1009215317, false, new LabelSection("URL подписки", (byte) 0));
    /** "Из буфера" with the paste icon: the subscription dialog's paste button */
    public static final Function3 urlPasteContent = ComposableLambdaKt.composableLambdaInstance(-1880147046, false, new ActionContent((byte) 15));
    /**
     * The content of DialogPartLambda kind 1, the subscription dialog's load button.
     */
    public static final Function3 loadContent = ComposableLambdaKt.composableLambdaInstance(-1342012573, false, new ActionContent((byte) 12));
    public static final Function3 subscriptionCancelContent = ComposableLambdaKt.composableLambdaInstance(1167424544, false, new ActionContent((byte) 18));
    /**
     * EditorSaveButton's content; the cancel label next to it is drawn by DialogActionSlot kind 3.
     */
    public static final Function3 editorSaveContent = ComposableLambdaKt.composableLambdaInstance(-592466401, false, new ActionContent((byte) 6));
    public static final Function3 editorCancelContent = ComposableLambdaKt.composableLambdaInstance(760312094, false, new ActionContent((byte) 8));
    /** "Вставить freeturn:// или JSON из буфера" */
    public static final Function3 freeTurnPasteContent = ComposableLambdaKt.composableLambdaInstance(-1953745379, false, new ActionContent((byte) 7));
    /**
     * FreeTurnSaveButton's content; the cancel label next to it is DialogActionSlot kind 2.
     */
    public static final Function3 freeTurnSaveContent = ComposableLambdaKt.composableLambdaInstance(1409217468, false, new ActionContent((byte) 17));
    public static final Function3 freeTurnCancelContent = ComposableLambdaKt.composableLambdaInstance(-1522950309, false, new ActionContent((byte) 16));
    /**
     * Used by DialogActionSlot kind 0. The next two fields are its kinds 4 and 5, and the last one
     * also serves any kind it does not list.
     */
    public static final Function3 closeContent = ComposableLambdaKt.composableLambdaInstance(256082138, false, new ActionContent((byte) 9));
    public static final Function3 deleteContent = ComposableLambdaKt.composableLambdaInstance(-1185600871, false, new ActionContent((byte) 13));
    public static final Function3 cancelContent = ComposableLambdaKt.composableLambdaInstance(1377659544, false, new ActionContent((byte) 14));

    /**
     * The constructor is private so the class is never instantiated; it only holds static fields.
     */
    private DialogLambdas() {}
}
