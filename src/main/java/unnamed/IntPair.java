/*
 * Immutable holder for a width and a height, fixed at construction.
 */
package unnamed;

public final class IntPair {
    public final int width;
    public final int height;
    public IntPair(int w, int h, ScreenScope s) {
        this.width = w;
        this.height = h;
    }
}
