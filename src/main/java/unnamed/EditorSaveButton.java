/*
 * Draws the profile editor's save button and keeps its click handler in the composer's remembered
 * slot across recompositions. The handler is a ProfileImportTask holding the editor's state
 * objects. So the config, name and error it sees are their values at click time, not when the
 * button was drawn.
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
 * The profile editor's save button: ProfileImportTask kind 0 checks the config text and hands the profile to
 * onSave, or puts its complaint into the error state.
 */
public final class EditorSaveButton implements Function2 {
    public final MutableState config;
    public final WgProfile profile;
    public final Function1 onSave;
    public final MutableState error;
    public final MutableState name;

    public EditorSaveButton(MutableState config, WgProfile profile, Function1 onSave, MutableState error, MutableState name) {
        this.config = config;
        this.profile = profile;
        this.onSave = onSave;
        this.error = error;
        this.name = name;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            // Only a changed profile or onSave instance, or an empty slot, rebuilds the handler.
            // The states are not checked here, because the handler reads their current values on
            // click.
            boolean changed = composer.changed(this.profile) | composer.changedInstance(this.onSave);
            Object onClick = composer.rememberedValue();
            if (changed || onClick == Composer.Companion.getEmpty()) {
                onClick = new ProfileImportTask(this.profile, this.onSave, this.config, this.error, this.name, (byte) 0);
                composer.updateRememberedValue(onClick);
            }
            ButtonKt.TextButton((Function0) onClick, null, false, null, null, null, null, null, null, DialogLambdas.editorSaveContent, composer, 805306368, 510);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
