/*
 * Holds a composition-local key for theme defaults and a remembered builder of ThemeState from
 * those defaults. rememberThemeState reads the local inside its own composer group. It reuses the
 * cached state unless the defaults changed or nothing is cached yet.
 */
package unnamed;

public abstract class ThemeStateHolder {

    public static final LocalKey defaultThemeProvider;

    static {
        LocalDefaultFactory factory = new LocalDefaultFactory((byte) 11);
        defaultThemeProvider = new LocalKey(factory);
    }

    public static final ThemeState rememberThemeState(Composer composer) {
        // Every return path ends this group with endGroup(false), keeping the composer's group
        // nesting balanced.
        composer.startGroup(282942128);

        ThemeDefaults defaultThemeVal = (ThemeDefaults) composer.readLocal(defaultThemeProvider);
        
        // With no defaults provided, it returns null and neither reads nor writes the cache.
        if (defaultThemeVal == null) {
            composer.endGroup(false);
            return null;
        } else {
            boolean changed = composer.changed(defaultThemeVal);
            Object cachedVal = composer.cachedValue();
            
            // The cached state is reused only when the defaults are unchanged and the slot holds
            // something other than the empty marker. A first run or changed defaults fall through
            // and build anew.
            if (!changed) {
                Object emptyTag = ComposerEmpty.marker;
                if (cachedVal != emptyTag) {
                    composer.endGroup(false);
                    return (ThemeState) cachedVal;
                }
            }

            // The new state copies the four default fields and is stored in the cache for the next
            // composition.
            ThemeState newState = new ThemeState(defaultThemeVal.first, defaultThemeVal.second, defaultThemeVal.third, defaultThemeVal.fourth);
            composer.updateCachedValue(newState);
            composer.endGroup(false);
            return newState;
        }
    }
}
