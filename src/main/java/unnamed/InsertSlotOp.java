/*
 * A slot-table operation that appends one value to the end of the anchor group's slots, at the
 * data start of the group that follows it, and leaves the writer's current slot range pointing at
 * the same slots.
 */
package unnamed;

public final class InsertSlotOp extends SlotOperation {

    public static final InsertSlotOp instance = new InsertSlotOp(0, 2, 1);

    @Override
    public final void apply(OperationArgs args, OperationApplier applier, SlotWriter writer, RememberEvents fixups, OperationContext observer) {

        Anchor anchor = (Anchor) args.getObject(0);
        Object value = args.getObject(1);

        // A RememberHolder being stored here is taken off the abandoned set and added to
        // remembered.
        if (value instanceof RememberHolder) {
            RememberHolder reference = (RememberHolder) value;
            fixups.abandoned.remove(reference);
            fixups.remembered.add(reference);
        }

        // Appending is only allowed while the writer is not inserting.
        if (writer.insertCount != 0) {
            RuntimeChecks.fail("Can only append a slot if not current inserting");
        }

        int currentGroup = writer.currentSlot;
        int currentEnd = writer.currentSlotEnd;

        int anchorIndex = writer.anchorIndex(anchor);
        int groupIndex = anchorIndex + 1;

        // The data start of the group after the anchor is where the anchor group's own slots end,
        // and the new slot goes there. The writer's slot range is pointed at that spot for
        // insertSlots.
        int parentSlot = writer.dataIndex(writer.groups, writer.groupAddress(groupIndex));
        writer.currentSlot = parentSlot;
        writer.currentSlotEnd = parentSlot;

        writer.insertSlots(1, anchorIndex);

        // A saved position at or past the insertion point moves up by one. For example, with the
        // slot inserted at 5, a saved range 7..9 becomes 8..10.
        if (currentGroup >= parentSlot) {
            currentGroup++;
            currentEnd++;
        }

        Object[] slots = writer.slots;
        slots[parentSlot] = value;
        writer.currentSlot = currentGroup;
        writer.currentSlotEnd = currentEnd;
    }

    public InsertSlotOp(int a, int b, int c) {
        super(a, b, c);
    }
}
