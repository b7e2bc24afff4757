/*
 * Runs one kind-selected body over six captured Object fields. run copies every field into a local
 * first and then casts the locals to the types its kind needs. A kind with no case changes nothing
 * and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * PingAction's kind 1, moved out unchanged and kept out of the build: runtime-saveable rememberSaveable's
 * SideEffect that updates its SaveableHolder (registry, key, saver, value, inputs; the entry is re-registered when
 * the registry or key changes); nothing creates this kind.
 */
final class PingActionCopies {
    public final byte kind;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Parameter order differs from field order: owner, fifth, first to fourth, then kind. Kind 1
     * expects owner to be a StatusHolder, fifth a Status, first a Selection, second a String and
     * fourth an Object array.
     */
    public PingActionCopies(Object owner, Object fifth, Object first, Object second, Object third, Object fourth,
                byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.fifth = fifth;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public final Object run() {
        byte kind = this.kind;
        // Set to 1 once selection or name differs. It alone decides the cancel-and-reset step
        // below.
        int changed = 0;
        Unit retVal = Unit.INSTANCE;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Object owner = this.owner;
        switch (kind) {
            // Library: runtime-saveable rememberSaveable, the SideEffect { holder.update(...) } lambda
            case 1: {
                StatusHolder holder = (StatusHolder) owner;
                Status status = (Status) fifth;
                Selection selection = (Selection) first;
                String name = (String) second;
                Object[] items = (Object[]) fourth;
                Selection oldSelection = holder.selection;
                // Selection is compared by reference and name by equals. Only these two count as a
                // change. Status, extra and items are overwritten on every call without marking a
                // change.
                if (oldSelection != selection) {
                    holder.selection = selection;
                    changed = 1;
                }
                if (!Intrinsics.areEqual(holder.name, name)) {
                    holder.name = name;
                    changed = 1;
                }
                holder.status = status;
                holder.extra = third;
                holder.items = items;
                // Example: the same Selection object with name "b" replacing "a" marks a change,
                // so a pending cancellable is cancelled and the holder reset. The same object with
                // an equal name leaves the cancellable in place, even when status or items were
                // replaced.
                Cancellable c = holder.cancellable;
                // A pending cancellable is cancelled, dropped and the holder reset only when
                // selection or name changed.
                if (c != null && changed != 0) {
                    ((MatchHolder)c).cancel();
                    holder.cancellable = null;
                    holder.reset();
                }
                return retVal;
            }
        }
        return retVal;
    }
}
