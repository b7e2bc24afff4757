/*
 * A Kotlin suspend lambda over a CoroutineScope that acts once on a shared StateWatcher, with the
 * action chosen by kind. Kinds 0, 3 and 6 mark the watcher stopped and complete its pending
 * signal, and every other kind calls refresh. create copies the lambda for a new continuation, and
 * invoke runs that copy's invokeSuspend at once. invokeSuspend never suspends, so the work is
 * finished before invoke returns.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StateSuspendFunction extends SuspendLambda implements Function2 {
    /**
     * Selects the action. create keeps values 0 to 6 and turns any other value into 7, which
     * behaves as a refresh kind.
     */
    public final byte kind;
    /**
     * Shared with each copy that create builds, so every copy acts on the same watcher.
     */
    public final StateWatcher watcher;

    public StateSuspendFunction(StateWatcher w, Continuation completion, byte b) {
        super(2, completion);
        this.kind = b;
        this.watcher = w;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        // Only kind, watcher and the given completion go into the copy. The scope argument p1 is
        // dropped.
        byte b = this.kind;
        StateWatcher w = this.watcher;

        switch (b) {
            case 0:
                return new StateSuspendFunction(w, completion, (byte) 0);
            case 1:
                return new StateSuspendFunction(w, completion, (byte) 1);
            case 2:
                return new StateSuspendFunction(w, completion, (byte) 2);
            case 3:
                return new StateSuspendFunction(w, completion, (byte) 3);
            case 4:
                return new StateSuspendFunction(w, completion, (byte) 4);
            case 5:
                return new StateSuspendFunction(w, completion, (byte) 5);
            case 6:
                return new StateSuspendFunction(w, completion, (byte) 6);
            default:
                return new StateSuspendFunction(w, completion, (byte) 7);
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;

        CoroutineScope scope = (CoroutineScope) p1;
        Continuation completion = (Continuation) p2;
        // Every case runs a fresh copy and discards its invokeSuspend result in favour of Unit.
        switch (b) {
            case 0:
                ((StateSuspendFunction) this.create(scope, completion)).invokeSuspend(unit);
                return unit;
            case 1:
                ((StateSuspendFunction) this.create(scope, completion)).invokeSuspend(unit);
                return unit;
            case 2:
                ((StateSuspendFunction) this.create(scope, completion)).invokeSuspend(unit);
                return unit;
            case 3:
                ((StateSuspendFunction) this.create(scope, completion)).invokeSuspend(unit);
                return unit;
            case 4:
                ((StateSuspendFunction) this.create(scope, completion)).invokeSuspend(unit);
                return unit;
            case 5:
                ((StateSuspendFunction) this.create(scope, completion)).invokeSuspend(unit);
                return unit;
            case 6:
                ((StateSuspendFunction) this.create(scope, completion)).invokeSuspend(unit);
                return unit;
            default:
                ((StateSuspendFunction) this.create(scope, completion)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        StateWatcher w = this.watcher;
        switch (b) {
            case 0: {
                // throwOnFailure rethrows if the resumed value is a failed Result, so a failed
                // resume never changes the watcher.
                ResultKt.throwOnFailure(p1);
                // stopped is set before the signal is completed, so the flag is already true when
                // completion runs.
                w.stopped = true;
                PendingSignal signal = w.signal;
                // Completion happens only while the signal is active, so a second stop on the same
                // watcher leaves an already completed signal alone.
                if (signal.isActive()) {
                    signal.complete(null);
                }
                return unit;
            }
            case 1:
                ResultKt.throwOnFailure(p1);
                w.refresh();
                return unit;
            case 2:
                ResultKt.throwOnFailure(p1);
                w.refresh();
                return unit;
            case 3: {
                ResultKt.throwOnFailure(p1);
                w.stopped = true;
                PendingSignal signal = w.signal;
                if (signal.isActive()) {
                    signal.complete(null);
                }
                return unit;
            }
            case 4:
                ResultKt.throwOnFailure(p1);
                w.refresh();
                return unit;
            case 5:
                ResultKt.throwOnFailure(p1);
                w.refresh();
                return unit;
            case 6: {
                ResultKt.throwOnFailure(p1);
                w.stopped = true;
                PendingSignal signal = w.signal;
                if (signal.isActive()) {
                    signal.complete(null);
                }
                return unit;
            }
            default:
                ResultKt.throwOnFailure(p1);
                w.refresh();
                return unit;
        }
    }
}
