/*
 * Draws the FreeTURN dialog's save button and remembers its click handler in the composer across
 * recompositions. The handler is a ProfileSaveTask holding the dialog's field states, so every
 * field is read only when the button is clicked. The error state is among the states it receives.
 */
package unnamed;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import com.talbenor.wireguard.model.WgProfile;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The FreeTURN dialog's save button: ProfileSaveTask builds the FreeTURN profile from the fields (passed in its
 * order: server, error, client id, VK link, obfuscation profile and key, WireGuard config, name).
 */
public final class FreeTurnSaveButton implements Function2 {
    public final WgProfile profile;
    public final Function1 onSave;
    public final MutableState server;
    public final MutableState error;
    public final MutableState clientId;
    public final MutableState vkLink;
    public final MutableState obfProfile;
    public final MutableState obfKey;
    public final MutableState wgConfig;
    public final MutableState name;

    public FreeTurnSaveButton(WgProfile profile, Function1 onSave, MutableState server, MutableState error, MutableState clientId,
            MutableState vkLink, MutableState obfProfile, MutableState obfKey, MutableState wgConfig, MutableState name) {
        this.profile = profile;
        this.onSave = onSave;
        this.server = server;
        this.error = error;
        this.clientId = clientId;
        this.vkLink = vkLink;
        this.obfProfile = obfProfile;
        this.obfKey = obfKey;
        this.wgConfig = wgConfig;
        this.name = name;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            // The handler is rebuilt only for a different profile or onSave instance, or when
            // nothing is remembered yet. Edits in the fields never rebuild it.
            boolean changed = composer.changed(this.profile) | composer.changedInstance(this.onSave);
            Object onClick = composer.rememberedValue();
            if (changed || onClick == Composer.Companion.getEmpty()) {
                // The arguments follow ProfileSaveTask's constructor order. Swapping two of these
                // same-typed states would still compile but would fill the wrong fields.
                onClick = new ProfileSaveTask(this.profile, this.onSave, this.server, this.error, this.clientId, this.vkLink,
                        this.obfProfile, this.obfKey, this.wgConfig, this.name);
                composer.updateRememberedValue(onClick);
            }
            // The label is DialogLambdas.freeTurnSaveContent, the instance shared with the
            // dialog's other uses.
            ButtonKt.TextButton((Function0) onClick, null, false, null, null, null, null, null, null, DialogLambdas.freeTurnSaveContent, composer, 805306368, 510);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
