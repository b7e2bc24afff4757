/*
 * Holds one shared ValueProvider, built with 0 and exposed as Default.
 */
package unnamed;

public abstract class DefaultValues {

    public static final ValueProvider Default = new ValueProvider(0);
}
