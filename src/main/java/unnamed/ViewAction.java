/*
 * An action that performs haptic feedback with value 9 on the stored view.
 */
package unnamed;

import android.view.View;

public final class ViewAction implements Action {
    public final byte kind;
    public final View view;

    public ViewAction(View view, byte kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        // Kind 0 uses the view as a plain View. Any other kind casts it to ComposeHostView first,
        // which throws ClassCastException when it is not one.
        switch (this.kind) {
            case 0:
                View view = this.view;
                ViewHaptics.perform(view, 9);
                return;
            default:
                ComposeHostView hostView = (ComposeHostView) this.view;
                ViewHaptics.perform(hostView, 9);
                return;
        }
    }
}
