/*
 * A slot-table operation that removes the last count slots of the writer's current parent group.
 * It first notifies the slots about to go: remember holders are forgotten through fixups, and
 * SlotObserver values are released. It then removes them and moves the writer's current slot back
 * to match.
 */
package unnamed;

public final class RemoveSlotsOp extends SlotOperation {
    public static final RemoveSlotsOp instance = new RemoveSlotsOp(1, 0, 2);

    @Override
    public final void apply(OperationArgs args, OperationApplier applier, SlotWriter writer, RememberEvents fixups, OperationContext observer) {
        int count = args.getInt(0);
        
        // The parent's slots run from its slot index up to the data start of the next group.
        int currentIndex = writer.parent;
        int slotsStart = writer.slotIndex(writer.groups, writer.groupAddress(currentIndex));
        int slotsEnd = writer.dataIndex(writer.groups, writer.groupAddress(currentIndex + 1));
        
        // The start is clamped so no more than the group's own slots are visited. For example,
        // slots 10 to 14 with count 6 give limit 10, so four slots are visited.
        int limit = Integer.max(slotsStart, slotsEnd - count);
        
        for (int k = limit; k < slotsEnd; k++) {
            int slotIndex = writer.slotAddress(k);
            Object slot = writer.slots[slotIndex];
            
            if (slot instanceof RememberHolder) {
                fixups.forget((RememberHolder) slot);
            } else if (slot instanceof SlotObserver) {
                ((SlotObserver) slot).release();
            }
        }
        
        // The positive-count check runs only after the notification loop.
        if (count <= 0) {
            RuntimeChecks.fail("Check failed");
        }
        
        currentIndex = writer.parent;
        int start = writer.slotIndex(writer.groups, writer.groupAddress(currentIndex));
        // targetEnd is the first slot to remove, count slots before the group's data end. It must
        // not fall before the group's first slot.
        int targetEnd = writer.dataIndex(writer.groups, writer.groupAddress(currentIndex + 1)) - count;
        
        if (targetEnd < start) {
            RuntimeChecks.fail("Check failed");
        }
        
        writer.removeSlots(targetEnd, count, currentIndex);
        int writerSlot = writer.currentSlot;
        // A current slot at or after the group's first slot is shifted down by count, so it keeps
        // pointing at the same data.
        if (writerSlot >= start) {
            writer.currentSlot = writerSlot - count;
        }
    }

    public RemoveSlotsOp(int a, int b, int c) {
        super(a, b, c);
    }
}
