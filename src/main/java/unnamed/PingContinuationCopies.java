/*
 * A suspend lambda of arity two whose kind picks the body. Kind 0 jumps a list state to the item
 * index held in port, at offset zero. invoke builds a fresh copy through create with the given
 * continuation and runs its invokeSuspend at once, so each call has its own instance. It returns
 * Unit whatever that body gives. input carries the list state.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * PingContinuation's kind 0, moved out unchanged and kept out of the build: foundation LazyListState.scrollToItem's
 * scroll { snapToItemIndexInternal(index, 0, forceRemeasure = true) } block; nothing creates this kind.
 */
final class PingContinuationCopies extends SuspendLambda implements Function2 {
    public final byte kind;
    public final Object input;
    public final int port;
    public PingContinuationCopies(Object obj, int i, Continuation continuation, byte i2) {
        super(2, continuation);
        this.kind = i2;
        this.input = obj;
        this.port = i;
    }
    @Override
    public final Continuation create(Object obj, Continuation completion) {
        switch (this.kind) {
            // Library: foundation LazyListState.scrollToItem (the scroll block)
            case 0: {
                return new PingContinuationCopies((ListScrollState) this.input, this.port, completion, (byte)0);
            }
        }
        // Only kind 0 makes a copy. Other kinds get null here, and invoke never calls create for
        // them.
        return null;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        Unit kotlinUnit = Unit.INSTANCE;
        switch (b) {
            // Library: foundation LazyListState.scrollToItem (the scroll block)
            case 0: {
                ((PingContinuationCopies) create((ScrollingScope) obj, (Continuation) obj2)).invokeSuspend(kotlinUnit);
                return kotlinUnit;
            }
        }
        return kotlinUnit;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        int port = this.port;
        switch (this.kind) {
            // Library: foundation LazyListState.scrollToItem: snapToItemIndexInternal(index, 0, forceRemeasure = true)
            case 0: {
                // A failed result passed in is rethrown before any state changes.
                ResultKt.throwOnFailure(obj);
                ListScrollState state = (ListScrollState) this.input;
                ScrollPosition position = state.scrollPosition;
                // The prefetcher is cancelled only when the index or offset actually changes.
                // Scrolling to the current index at offset 0 keeps pending work.
                if (((IntStateHolder) position.indexState).getValue() != port || ((IntStateHolder) position.offsetState).getValue() != 0) {
                    ScrollPrefetcher prefetcher = state.prefetcher;
                    prefetcher.cancel();
                    prefetcher.pending = null;
                }
                // Example: port 5 on a list already at index 5 with offset 0 keeps the
                // prefetcher's pending work. It still requests (5, 0) and clears the cached item
                // key.
                position.requestPosition(port, 0);
                position.lastKnownItemKey = null;
                // The forced remeasure happens only when a handle is present. The requested
                // position is stored either way.
                RemeasureHandle remeasureHandle = state.remeasureHandle;
                if (remeasureHandle != null) {
                    remeasureHandle.forceRemeasure();
                }
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
