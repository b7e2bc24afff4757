package unnamed;

// Adapter handing Java callers on to the real Compose function: material3 CardDefaults.cardColors(containerColor)
// (CardDefaults.cardColors-ro_MJ88).

import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardDefaults;
import androidx.compose.runtime.Composer;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public final class CardColorDefaults {
    private CardColorDefaults() {}

    private static final MethodHandle CARD_COLORS;

    static {
        try {
            CARD_COLORS = MethodHandles.publicLookup().findVirtual(CardDefaults.class, "cardColors-ro_MJ88",
                    MethodType.methodType(CardColors.class, long.class, long.class, long.class, long.class, Composer.class,
                            int.class, int.class)).bindTo(CardDefaults.INSTANCE);
        } catch (ReflectiveOperationException e) {
            throw new LinkageError("CardDefaults.cardColors", e);
        }
    }

    /** CardDefaults.cardColors(containerColor = color): the content and disabled colours are the defaults */
    public static CardColors cardColors(long color, Composer composer) {
        try {
            // Only the container colour can be set here; the other three are sent as 0L under mask
            // 14, so cardColors uses its own defaults for them.
            return (CardColors) CARD_COLORS.invokeExact(color, 0L, 0L, 0L, composer, 0, 14);
        } catch (Throwable t) {
            throw Mangled.rethrow(t);
        }
    }
}
