/*
 * The methods wrap their arguments into s30, wu1, eg1 or iz1 values and chain them onto the given
 * modifier through modifier.c. Variants b, g, i and m first replace arguments selected by a
 * defaults bit mask with NaN and then delegate. A fraction of exactly 1 and the two fixed
 * alignments reuse static instances built once in the static initialiser; other inputs allocate
 * new ones.
 */
package unnamed;

/**
 * Every method here wraps its element through modifier.c, so the result chains onto the modifier
 * passed in. The exception is n, which returns a bare element.
 */
public abstract class SizeKt {
    /**
     * c and d reuse these shared instances when the fraction is exactly 1.0. Any other fraction
     * allocates a new s30.
     */
    public static final s30 a = new s30(vx.Horizontal, 1.0f);
    /**
     * The Vertical value with fraction 1, which c returns when its fraction equals 1.0f.
     */
    public static final s30 b;
    public static final s30 c;
    /**
     * d and e pair Vertical with t2.o and t2.n, and f and g pair Both with t2.i and t2.e; o picks
     * between d and e, and p between f and g.
     */
    public static final iz1 d;
    public static final iz1 e;
    public static final iz1 f;
    public static final iz1 g;

    static {
        vx vertical;
        b = new s30(vertical = vx.Vertical, 1.0f);
        vx both;
        c = new s30(both = vx.Both, 1.0f);
        qe defaultVertical = t2.o;
        // The i7 tag 25 goes with vertical elements and 26 with both; o and p rebuild the same
        // pairs when they do not pick a cached element.
        d = new iz1(vertical, new i7(defaultVertical, (byte) 25), defaultVertical);
        qe otherVertical = t2.n;
        e = new iz1(vertical, new i7(otherVertical, (byte) 25), otherVertical);
        re defaultAlignment = t2.i;
        f = new iz1(both, new i7(defaultAlignment, (byte) 26), defaultAlignment);
        re otherAlignment = t2.e;
        g = new iz1(both, new i7(otherAlignment, (byte) 26), otherAlignment);
    }

    public static final jq0 a(jq0 modifier, float minWidth, float minHeight) {
        return modifier.c(new wu1(minWidth, minHeight));
    }

    // Each set bit in defaults replaces the matching argument with NaN
    public static jq0 b(jq0 modifier, float minWidth, float minHeight, int defaults) {
        // Example: defaults 2 keeps minWidth and passes NaN as minHeight, and defaults 3 passes
        // NaN for both.
        return a(modifier, (defaults & 1) != 0 ? Float.NaN : minWidth, (defaults & 2) != 0 ? Float.NaN : minHeight);
    }

    public static final jq0 c(jq0 modifier, float fraction) {
        // Only exact equality reuses the cached b; a fraction of 0.999f still allocates a new
        // Vertical value.
        return modifier.c(fraction == 1.0f ? b : new s30(vx.Vertical, fraction));
    }

    public static final jq0 d(jq0 modifier, float fraction) {
        return modifier.c(fraction == 1.0f ? a : new s30(vx.Horizontal, fraction));
    }

    public static final jq0 e(jq0 modifier, float height) {
        // This differs from h only in the fifth argument, true here and false there.
        return modifier.c(new eg1(0.0f, height, 0.0f, height, true, 5));
    }

    public static final jq0 f(jq0 modifier, float minHeight, float maxHeight) {
        // Unlike e, minHeight and maxHeight can differ here; the true flag and the trailing 5 are
        // the same as in e.
        return modifier.c(new eg1(0.0f, minHeight, 0.0f, maxHeight, true, 5));
    }

    public static jq0 g(jq0 modifier, float minHeight, float maxHeight, int defaults) {
        // Example: defaults 1 passes NaN as minHeight, defaults 2 passes NaN as maxHeight, and
        // defaults 3 passes NaN for both.
        return f(modifier, (defaults & 1) != 0 ? Float.NaN : minHeight, (defaults & 2) != 0 ? Float.NaN : maxHeight);
    }

    public static final jq0 h(jq0 modifier, float height) {
        return modifier.c(new eg1(0.0f, height, 0.0f, height, false, 5));
    }

    /**
     * Bits 2, 4 and 8 replace minHeight, maxWidth and maxHeight with NaN. minWidth has no bit, so
     * bit 1 is ignored. For example, defaults 6 sets minHeight and maxWidth to NaN.
     */
    public static jq0 i(jq0 modifier, float minWidth, float minHeight, float maxWidth, float maxHeight, int defaults) {
        float resolvedMinHeight = (defaults & 2) != 0 ? Float.NaN : minHeight;
        float resolvedMaxWidth = (defaults & 4) != 0 ? Float.NaN : maxWidth;
        float resolvedMaxHeight = (defaults & 8) != 0 ? Float.NaN : maxHeight;
        return modifier.c(new eg1(minWidth, resolvedMinHeight, resolvedMaxWidth, resolvedMaxHeight, false));
    }

    public static final jq0 j(jq0 modifier, float size) {
        return modifier.c(new eg1(size, size, size, size, true));
    }

    public static final jq0 k(jq0 modifier, float width, float height) {
        // Example: k(modifier, 10f, 20f) passes 10, 20, 10, 20 with true, the same bounds as
        // l(modifier, 10f, 20f, 10f, 20f).
        return modifier.c(new eg1(width, height, width, height, true));
    }

    public static final jq0 l(jq0 modifier, float minWidth, float minHeight, float maxWidth, float maxHeight) {
        return modifier.c(new eg1(minWidth, minHeight, maxWidth, maxHeight, true));
    }

    /**
     * Example: minWidth 40, maxWidth 100 and defaults 0 pass 40, 48, 100, NaN to l, while defaults
     * 2 passes 40, NaN, 100, NaN.
     */
    public static jq0 m(jq0 modifier, float minWidth, float maxWidth, int defaults) {
        // maxHeight is always NaN. minHeight is 48 unless bit 2 is set, and bit 1 has no effect.
        return l(modifier, minWidth, (defaults & 2) != 0 ? Float.NaN : 48.0f, maxWidth, Float.NaN);
    }

    public static final jq0 n(float width) {
        // A fresh element from width alone; mask 10 leaves both height bounds at their defaults.
        return new eg1(width, 0.0f, width, 0.0f, true, 10);
    }

    public static jq0 o(jq0 modifier) {
        qe alignment = t2.o;
        iz1 element;
        // The first test compares t2.o with itself, so the branch taken rests on what lk.g returns
        // for two identical references.
        if (lk.g(alignment, alignment)) {
            element = SizeKt.d;
        } else if (lk.g(alignment, t2.n)) {
            element = e;
        } else {
            i7 alignFunction = new i7(alignment, (byte) 25);
            vx vertical = vx.Vertical;
            element = new iz1(vertical, alignFunction, alignment);
        }
        return modifier.c(element);
    }

    public static jq0 p(jq0 modifier) {
        re alignment = t2.i;
        iz1 element;
        // By the equals contract an object equals itself, so this test holds and p chains the
        // cached f.
        if (alignment.equals(alignment)) {
            element = SizeKt.f;
        } else if (alignment.equals(t2.e)) {
            element = g;
        } else {
            i7 alignFunction = new i7(alignment, (byte) 26);
            vx both = vx.Both;
            element = new iz1(both, alignFunction, alignment);
        }
        return modifier.c(element);
    }
}
