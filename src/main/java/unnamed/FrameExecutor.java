/*
 * Runs a submitted task inside the next draw pass of the activity's decor view. attach registers
 * this object as a draw listener; execute stores the task and forces a redraw; onDraw runs the
 * task. Once the activity's drawn reporter has reported fully, or once the deadline has passed
 * with no task waiting, onDraw clears scheduled and posts run, which removes the listener.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import com.talbenor.wireguard.MainActivity;

import java.util.concurrent.Executor;

/**
 * Executor that ensures execution on next frame rendering.
 */
public final class FrameExecutor implements ViewTreeObserver.OnDrawListener, Runnable, Executor {
    public final MainActivity activity;
    public boolean scheduled;
    public final long deadline;
    public Runnable pendingAction;

    public FrameExecutor(MainActivity mainActivity) {
        this.activity = mainActivity;
        // The deadline is 10,000 ms of uptime after construction. onDraw checks it only when no
        // task is waiting.
        this.deadline = SystemClock.uptimeMillis() + 10000;
        this.scheduled = false;
    }

    public final void attach(View view) {
        // scheduled keeps the listener from being added twice. onDraw clears it when it hands off
        // removal of the listener.
        if (this.scheduled) {
            return;
        }
        this.scheduled = true;
        view.getViewTreeObserver().addOnDrawListener(this);
    }
    @Override
    public final void execute(Runnable runnable) {
        // Only the latest task is kept, so a second execute before the next draw replaces the
        // first task.
        this.pendingAction = runnable;
        View decorView = this.activity.getWindow().getDecorView();
        if (this.scheduled) {
            // invalidate may only be called on the main thread, so calls from any other thread use
            // postInvalidate instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate();
                return;
            } else {
                decorView.postInvalidate();
                return;
            }
        }
        // When the listener is not attached, a DeferredTask of kind 3 is posted for the next
        // animation frame instead of forcing a redraw.
        decorView.postOnAnimation(new DeferredTask(this, (byte)3));
    }

    @Override
    public final void onDraw() {
        Runnable runnable = this.pendingAction;
        if (runnable != null) {
            runnable.run();
            this.pendingAction = null;
            DrawnReporter reporter = this.activity.drawnReporter;
            boolean reported;
            // reportedFully is read while holding reporter.lock.
            synchronized (reporter.lock) {
                reported = reporter.reportedFully;
            }
            if (reported) {
                this.scheduled = false;
                // Removal is posted rather than done here because a ViewTreeObserver does not
                // allow a draw listener to be removed from inside its own onDraw call.
                this.activity.getWindow().getDecorView().post(this);
            } else {
                return;
            }
        } else if (SystemClock.uptimeMillis() > this.deadline) {
            this.scheduled = false;
            this.activity.getWindow().getDecorView().post(this);
        }
    }

    @Override
    public final void run() {
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
