/*
 * Fills the card's dropdown with three items in a fixed order, update, copy URL, remove, all built
 * by one helper. Each item takes its label and icon from ActionButtonContent by number. Each also
 * gets a SubscriptionMenuAction of kind 4, which sets menuState to false and then runs that item's
 * callback.
 */
package unnamed;

import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The subscription card's menu (DropdownMenu content, ColumnScope): refresh the subscription, copy its URL, remove
 * it (labels and icons ActionButtonContent 16 to 21). Each item closes the menu before its action.
 */
public final class SubscriptionRow implements Function3 {
    public final Function0 onUpdate;
    public final Function0 onCopyUrl;
    public final Function0 onRemove;
    public final MutableState menuState;

    public SubscriptionRow(Function0 onUpdate, Function0 onCopyUrl, Function0 onRemove, MutableState menuState) {
        this.onUpdate = onUpdate;
        this.onCopyUrl = onCopyUrl;
        this.onRemove = onRemove;
        this.menuState = menuState;
    }

    @Override
    public final Object invoke(Object columnScope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // The column scope is not used; when the flags show no change and skipping is allowed, the
        // items stay as composed.
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            // Each item uses key for its label and key + 1 for its icon; the base keys differ by
            // 87413, so no two lambdas share a key.
            item(composer, -1019370528, (byte) 16, (byte) 17, this.onUpdate);
            item(composer, -1019283115, (byte) 18, (byte) 19, this.onCopyUrl);
            item(composer, -1019195702, (byte) 20, (byte) 21, this.onRemove);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    // DropdownMenuItem(text, onClick, leadingIcon); the other parameters are defaults (mask 500).
    private void item(Composer composer, int key, byte text, byte icon, Function0 action) {
        // The label and icon lambdas are remembered under their keys across recompositions, while
        // the click action is a new SubscriptionMenuAction on every pass.
        AndroidMenu_androidKt.DropdownMenuItem(
                (Function2) ComposableLambdaKt.rememberComposableLambda(key, true, new ActionButtonContent(text), composer, 54),
                new SubscriptionMenuAction(this.menuState, action, (byte) 4), null,
                (Function2) ComposableLambdaKt.rememberComposableLambda(key + 1, true, new ActionButtonContent(icon), composer, 54),
                null, false, null, null, null, composer, 0, 500);
    }
}
