/*
 * An abstract handler for one insets animation: subclasses rewrite the insets snapshot against the
 * running animations and map bounds at each progress step, while onStart and onStop do nothing
 * unless overridden.
 */
package unnamed;

import java.util.List;

public abstract class AnimationController {

    /**
     * Mutable slot that subclasses may fill; nothing in this base class reads or writes it.
     */
    public InsetsSnapshot insets;

    public final int type;

    public AnimationController(int type) {
        this.type = type;
    }

    public abstract InsetsSnapshot onApplyInsets(InsetsSnapshot insets, List runningAnimations);

    public abstract InsetBounds onAnimationProgress(InsetsAnimation animation, InsetBounds bounds);

    public void onStart(InsetsAnimation animation) {
    }

    public void onStop() {
    }
}
