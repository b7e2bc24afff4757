/*
 * Renders one dialog title inside composition: kind and whether profile is null choose one of four
 * fixed strings, which goes to Texts.text together with the composer and constants for its other
 * arguments.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import com.talbenor.wireguard.model.WgProfile;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The title of the FreeTURN dialog (kind 0) and of the profile editor (kind 1): a new profile or an edit.
 */
public final class ProfileDialogTitle implements Function2 {
    public final WgProfile profile;
    public final byte kind;

    public ProfileDialogTitle(WgProfile profile, byte kind) {
        this.profile = profile;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        // Flags 2 gives false as the first argument with bit 0 clear, so the composer may skip to
        // the group end; flags 3 gives true and the title is drawn.
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            // Any kind other than 0 takes the configuration strings.
            String title = this.kind == 0
                    ? (this.profile == null ? "Новый профиль FreeTURN" : "Изменить профиль FreeTURN")
                    : (this.profile == null ? "Новая конфигурация" : "Изменить конфигурацию");
            Texts.text(title, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
