/*
 * Schedules a frame callback after a delay, or a runnable in a given context, returning a handle
 * that can cancel it.
 */
package unnamed;

public interface Scheduler {
    void scheduleCallback(long delayMillis, ResumeHandle frameCallback);

    CancelHandle scheduleRunnable(long delayMillis, Runnable block, ExecutionContext context);
}
