/*
 * Captures every argument of one showProfileEditor call, including the changed and defaults flag
 * words, and on invoke calls it again with only the composer supplied, so the editor can be
 * redrawn from this object alone.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.talbenor.wireguard.model.WgProfile;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The restart lambda of ProfileDialogs.showProfileEditor: reruns it with the arguments and flags of its call.
 */
public final class ProfileEditState implements Function2 {
    public final WgProfile profile;
    public final Function0 onExtra;
    public final Function0 onClose;
    public final Function1 onSave;
    public final int changed;
    public final int defaults;

    public ProfileEditState(WgProfile profile, Function0 onExtra, Function0 onClose, Function1 onSave, int changed, int defaults) {
        this.profile = profile;
        this.onExtra = onExtra;
        this.onClose = onClose;
        this.onSave = onSave;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Bit 0 is forced on in changed before updateChangedFlags, so a stored 4 goes in as 5;
        // defaults is passed exactly as stored.
        ProfileDialogs.showProfileEditor(this.profile, this.onExtra, this.onClose, this.onSave, (Composer) obj,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
