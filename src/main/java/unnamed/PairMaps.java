/*
 * Builds insertion-ordered maps from TextWithId pairs, presized so they don't resize while
 * filling.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PairMaps extends CoroutineScopes {
    /**
     * Sizes for the default 0.75 load factor, so 6 gives 6 / 0.75 + 1 = 9. Values below 3 get one
     * added, and from 2^30 the result caps at Integer.MAX_VALUE.
     */
    public static final int initialCapacity(int expectedSize) {
        if (expectedSize < 3) {
            if (expectedSize >= 0) {
                return expectedSize + 1;
            }
            return expectedSize;
        }
        if (expectedSize < 1073741824) {
            return (int) ((expectedSize / 0.75f) + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * id becomes the key and time the value; a repeated id keeps its first position but takes the
     * later value.
     */
    public static Map mapOf(TextWithId... pairs) {
        if (pairs.length <= 0) {
            return EmptyMaps.map;
        }
        Map map = new LinkedHashMap<>(initialCapacity(pairs.length));
        int length = pairs.length;
        for (int i = 0; i < length; i++) {
            TextWithId pair = pairs[i];
            map.put(pair.id, pair.time);
        }
        return map;
    }
}
