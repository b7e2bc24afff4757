/*
 * Packs pairs of 32-bit values into one Long, with the start or first float in the high half and
 * the end or second float in the low half. packRange packs after checking for negatives.
 * coerceRange unpacks, clamps both halves into 0..maxValue, and repacks through packRange only
 * when a half changed. packFloats packs the raw bits of two floats the same way.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import java.util.concurrent.ConcurrentHashMap

// Library parts of WireGuardProfileFactory, moved out unchanged; the pom keeps this file out of the build (nothing
// the build compiles uses them; the library itself does this work).
abstract class WireGuardProfileFactoryCopies {
    // androidx.core TypefaceCompatBaseImpl: its font-family cache and createTypeface(Context, FontInfo[])
    init {
        ConcurrentHashMap<Any, Any>()
    }

    abstract fun createTypeface(context: Context?, fonts: Array<FontSpec>): Typeface

    companion object {
        // a library constant, unidentified
        const val DEFAULT_SIZE = 64.0f

        // compose-ui-text TextRange(start, end) (packWithCheck), TextRange.coerceIn(0, max), compose-ui-util packFloats
        @JvmStatic
        fun packRange(start: Int, end: Int): Long {
            if (start < 0 || end < 0) {
                Checks.throwIllegalArgument("start and end cannot be negative. [start: $start, end: $end]")
            }
            // The mask keeps only end's low 32 bits; for example, start 3 and end 7 give
            // 0x0000000300000007.
            return end.toLong() and 4294967295L or (start.toLong() shl 32)
        }

        @JvmStatic
        fun coerceRange(maxValue: Int, range: Long): Long {
            val high = range shr 32
            var start = high.toInt()
            if (start < 0) {
                start = 0
            }
            if (start > maxValue) {
                start = maxValue
            }
            // Example: with start 10, end 2 and maxValue 5, start becomes 5 and end stays 2, so
            // the result is packRange(5, 2); start is not required to be below end.
            val end = (4294967295L and range).toInt()
            var clampedEnd = if (end < 0) 0 else end
            if (clampedEnd > maxValue) {
                clampedEnd = maxValue
            }
            // When neither half changed, the original value is returned without repacking.
            return if (start == high.toInt() && clampedEnd == end) {
                range
            } else {
                packRange(start, clampedEnd)
            }
        }

        @JvmStatic
        fun packFloats(a: Float, b: Float): Long {
            // The low half is masked because a negative b's bits would otherwise sign-extend over
            // a's half.
            return java.lang.Float.floatToRawIntBits(a).toLong() shl 32 or
                    (4294967295L and java.lang.Float.floatToRawIntBits(b).toLong())
        }
    }
}
