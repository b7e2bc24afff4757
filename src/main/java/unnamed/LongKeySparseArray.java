/*
 * Holds a key-sorted map from long keys to values in two parallel arrays. indexOf binary-searches
 * the first size keys. put returns a new instance and leaves this one's arrays unchanged, dropping
 * slots whose value is null as it copies.
 */
package unnamed;

public final class LongKeySparseArray {

    /**
     * Sorted ascending within the first size slots; indexOf relies on this order.
     */
    public final long[] keys;

    public final Object[] values;

    public final int size;

    public LongKeySparseArray(int size, long[] keys, Object[] values) {
        this.keys = keys;
        this.values = values;
        this.size = size;
    }

    // Binary search; a negative result encodes the insertion point
    public final int indexOf(long key) {
        int count = this.size;
        int high = count - 1;
        if (high == -1) {
            return -1;
        }
        long[] keys = this.keys;
        if (high != 0) {
            int low = 0;
            while (low <= high) {
                // The unsigned shift keeps the midpoint correct even when low + high exceeds
                // Integer.MAX_VALUE.
                int mid = (low + high) >>> 1;
                long diff = keys[mid] - key;
                if (diff < 0) {
                    low = mid + 1;
                } else {
                    if (diff <= 0) {
                        return mid;
                    }
                    high = mid - 1;
                }
            }
            // Example: keys [3, 7, 9] and key 8. mid 1 gives low 2, mid 2 gives high 1, so the
            // loop ends with low 2 and returns -3.
            return -(low + 1);
        }
        long first = keys[0];
        if (first == key) {
            return 0;
        }
        return first > key ? -2 : -1;
    }

    // Returns a copy with the entry inserted in key order and null values dropped
    public final LongKeySparseArray put(long key, Object value) {
        Object[] values = this.values;
        int count = 0;
        // Counts live entries over the whole values array; the null slots are the ones the copy
        // drops.
        for (Object entry : values) {
            if (entry != null) {
                count++;
            }
        }
        int newSize = count + 1;
        long[] newKeys = new long[newSize];
        Object[] newValues = new Object[newSize];
        if (newSize > 1) {
            long[] keys = this.keys;
            int size = this.size;
            int target = 0;
            int source = 0;
            while (true) {
                if (target >= newSize || source >= size) {
                    break;
                }
                long current = keys[source];
                Object entry = values[source];
                // The new entry goes just before the first key larger than it; an equal key does
                // not stop the scan.
                if (current > key) {
                    newKeys[target] = key;
                    newValues[target] = value;
                    target++;
                    break;
                }
                if (entry != null) {
                    newKeys[target] = current;
                    newValues[target] = entry;
                    target++;
                }
                source++;
            }
            // Reaching the end without a larger key means the new entry goes last, at index count.
            if (source == size) {
                newKeys[count] = key;
                newValues[count] = value;
            } else {
                while (target < newSize) {
                    long current = keys[source];
                    Object entry = values[source];
                    if (entry != null) {
                        newKeys[target] = current;
                        newValues[target] = entry;
                        target++;
                    }
                    source++;
                }
            }
        } else {
            newKeys[0] = key;
            newValues[0] = value;
        }
        // Example: keys [2, 5, 9], values [a, null, c], put(6, x). 2 is copied, 5 is dropped as
        // null, 9 triggers the insert and is then copied, giving [2, 6, 9] and [a, x, c].
        return new LongKeySparseArray(newSize, newKeys, newValues);
    }
}
