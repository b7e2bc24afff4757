/*
 * Holds sixteen packed long colors as an immutable value: a base, an "on", a container and an
 * on-container color for each of the primary, secondary, tertiary and error roles. The constructor
 * stores its arguments in declaration order. equals compares the same sixteen fields pair by pair
 * through PackedLong.areEqual. hashCode folds all sixteen fields into one int through a chain of
 * ComposeNodeUpdater.mixLongHash calls.
 */
package unnamed;

public final class ColorPalette {
    public final long primary;
    public final long onPrimary;
    public final long primaryContainer;
    public final long onPrimaryContainer;
    public final long secondary;
    public final long onSecondary;
    public final long secondaryContainer;
    public final long onSecondaryContainer;
    public final long tertiary;
    public final long onTertiary;
    public final long tertiaryContainer;
    public final long onTertiaryContainer;
    public final long error;
    public final long onError;
    public final long errorContainer;
    public final long onErrorContainer;

    /**
     * Stores each argument unchanged and runs no checks. Every field is final, so a palette never
     * changes after construction.
     */
    public ColorPalette(long primary, long onPrimary, long primaryContainer, long onPrimaryContainer, long secondary, long onSecondary, long secondaryContainer, long onSecondaryContainer, long tertiary, long onTertiary, long tertiaryContainer, long onTertiaryContainer, long error, long onError, long errorContainer, long onErrorContainer) {
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.primaryContainer = primaryContainer;
        this.onPrimaryContainer = onPrimaryContainer;
        this.secondary = secondary;
        this.onSecondary = onSecondary;
        this.secondaryContainer = secondaryContainer;
        this.onSecondaryContainer = onSecondaryContainer;
        this.tertiary = tertiary;
        this.onTertiary = onTertiary;
        this.tertiaryContainer = tertiaryContainer;
        this.onTertiaryContainer = onTertiaryContainer;
        this.error = error;
        this.onError = onError;
        this.errorContainer = errorContainer;
        this.onErrorContainer = onErrorContainer;
    }
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(obj instanceof ColorPalette)) {
            return false;
        }
        ColorPalette colorPalette = (ColorPalette) obj;
        int i = ColorConstants.marker;
        // Compares all sixteen fields in declaration order, from primary to onErrorContainer. It
        // stops at the first pair that PackedLong.areEqual rejects.
        return PackedLong.areEqual(this.primary, colorPalette.primary) && PackedLong.areEqual(this.onPrimary, colorPalette.onPrimary) && PackedLong.areEqual(this.primaryContainer, colorPalette.primaryContainer) && PackedLong.areEqual(this.onPrimaryContainer, colorPalette.onPrimaryContainer) && PackedLong.areEqual(this.secondary, colorPalette.secondary) && PackedLong.areEqual(this.onSecondary, colorPalette.onSecondary) && PackedLong.areEqual(this.secondaryContainer, colorPalette.secondaryContainer) && PackedLong.areEqual(this.onSecondaryContainer, colorPalette.onSecondaryContainer) && PackedLong.areEqual(this.tertiary, colorPalette.tertiary) && PackedLong.areEqual(this.onTertiary, colorPalette.onTertiary) && PackedLong.areEqual(this.tertiaryContainer, colorPalette.tertiaryContainer) && PackedLong.areEqual(this.onTertiaryContainer, colorPalette.onTertiaryContainer) && PackedLong.areEqual(this.error, colorPalette.error) && PackedLong.areEqual(this.onError, colorPalette.onError) && PackedLong.areEqual(this.errorContainer, colorPalette.errorContainer) && PackedLong.areEqual(this.onErrorContainer, colorPalette.onErrorContainer);
    }
    @Override
    public final int hashCode() {
        int i = ColorConstants.marker;
        // Read from the innermost call outward. Long.hashCode(primary) times 31 seeds the chain.
        // Each mixLongHash call then takes the running value, the multiplier 31 and the next
        // field, from onPrimary through errorContainer. Long.hashCode(onErrorContainer) is added
        // last, outside the chain.
        return Long.hashCode(this.onErrorContainer) + ComposeNodeUpdater.mixLongHash(ComposeNodeUpdater.mixLongHash(ComposeNodeUpdater.mixLongHash(ComposeNodeUpdater.mixLongHash(ComposeNodeUpdater.mixLongHash(ComposeNodeUpdater.mixLongHash(ComposeNodeUpdater.mixLongHash(ComposeNodeUpdater.mixLongHash(ComposeNodeUpdater.mixLongHash(ComposeNodeUpdater.mixLongHash(ComposeNodeUpdater.mixLongHash(ComposeNodeUpdater.mixLongHash(ComposeNodeUpdater.mixLongHash(ComposeNodeUpdater.mixLongHash(Long.hashCode(this.primary) * 31, 31, this.onPrimary), 31, this.primaryContainer), 31, this.onPrimaryContainer), 31, this.secondary), 31, this.onSecondary), 31, this.secondaryContainer), 31, this.onSecondaryContainer), 31, this.tertiary), 31, this.onTertiary), 31, this.tertiaryContainer), 31, this.onTertiaryContainer), 31, this.error), 31, this.onError), 31, this.errorContainer);
    }

}
