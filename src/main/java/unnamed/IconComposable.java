/*
 * Replays a renderIcon call on a ContentHost with a stored Icon. It takes the Composer from the
 * first invoke argument and returns KotlinUnit.instance.
 */
package unnamed;

import android.graphics.drawable.Icon;

public final class IconComposable implements SuspendFunction2 {
    public final byte mode;
    public final ContentHost host;
    public final Icon $icon;

    public IconComposable(ContentHost host, Icon icon, int $changed, byte mode) {
        this.mode = mode;
        this.host = host;
        this.$icon = icon;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        byte mode = this.mode;
        KotlinUnit unit = KotlinUnit.instance;
        Icon icon = this.$icon;
        ContentHost host = this.host;
        Composer composer = (Composer) p1;
        // Both mode values lead to the same renderIcon call, and the second invoke argument is
        // ignored.
        switch (mode) {
            case 0:
                host.renderIcon(icon, composer, ComposerConstants.updateFlags(49));
                return unit;
            default:
                host.renderIcon(icon, composer, ComposerConstants.updateFlags(49));
                return unit;
        }
    }
}
