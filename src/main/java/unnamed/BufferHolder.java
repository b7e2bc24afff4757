/*
 * Holds a dirty flag, the latest value, and one queue reachable through two fields.
 */
package unnamed;

public final class BufferHolder {
    public boolean isDirty;
    public ValueSlot latestValue;
    public final ElementQueue queue = new ElementQueue((byte) 15);
    public final ElementQueue sharedQueue = queue;
}
