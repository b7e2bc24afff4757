/*
 * Shared instance plus a default theme set to an empty map.
 */
package unnamed;

public final class ThemeDefaults {
    public static final ThemeDefaults INSTANCE = new ThemeDefaults();
    public static final LocalValueMap defaultTheme = LocalValueMap.EMPTY;
}
