/*
 * Exposes the single ComposeDefaultValues.INSTANCE as a constant to every implementing type.
 */
package unnamed;

public interface ComposeDefaults {
    ComposeDefaultValues defaults = ComposeDefaultValues.INSTANCE;
}
