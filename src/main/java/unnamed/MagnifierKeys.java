/*
 * Holds one shared NamedKey constant created with the name MagnifierPositionInRoot.
 */
package unnamed;

public abstract class MagnifierKeys {

    public static final NamedKey MagnifierPositionKey = new NamedKey("MagnifierPositionInRoot");
}
