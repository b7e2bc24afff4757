/*
 * A singleton unit value whose toString is the fixed text kotlin.Unit.
 */
package unnamed;

public final class KotlinUnit {
    public static final KotlinUnit instance = new KotlinUnit();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
