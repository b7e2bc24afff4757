/*
 * Serves two unrelated composable lambdas, picked by which constructor built the object. The first
 * replays a profile dialog call with its saved arguments. The second draws the subscription
 * dialog's load button. Fields a kind does not use stay null, zero or false. The load button
 * checks the URL itself, so only valid text reaches onImport, which is stored in onSave.
 */
package unnamed;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.talbenor.wireguard.model.WgProfile;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Kind 0: the restart lambda of ProfileDialogs.showProfileDialog. Kind 1: the subscription dialog's load button,
 * which hands the trimmed URL to onImport, or puts a complaint into the dialog's own error state.
 */
public final class DialogPartLambda implements Function2 {
    public final byte kind;
    public final WgProfile profile;
    public final Function0 onClose;
    public final Function1 onSave;
    public final int changed;
    public final int defaults;
    public final boolean loading;
    public final MutableState url;
    public final MutableState error;

    public DialogPartLambda(WgProfile profile, Function0 onClose, Function1 onSave, int changed, int defaults) {
        this.kind = 0;
        this.profile = profile;
        this.onClose = onClose;
        this.onSave = onSave;
        this.changed = changed;
        this.defaults = defaults;
        this.loading = false;
        this.url = null;
        this.error = null;
    }

    public DialogPartLambda(Function1 onImport, boolean loading, MutableState url, MutableState error) {
        this.kind = 1;
        this.profile = null;
        this.onClose = null;
        this.onSave = onImport;
        this.changed = 0;
        this.defaults = 0;
        this.loading = loading;
        this.url = url;
        this.error = error;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if (this.kind == 0) {
            // Kind 0 ignores the second argument. It repeats the call with the stored arguments;
            // the saved changed flags get their lowest bit set and go through the runtime's
            // updateChangedFlags.
            ProfileDialogs.showProfileDialog(this.profile, this.onClose, this.onSave, composer,
                    RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
            return Unit.INSTANCE;
        }
        int flags = (Integer) obj2;
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            // The click handler is remembered. It is rebuilt only when the onImport instance or
            // either state object changes, or when nothing is remembered yet. The URL text itself
            // is read at click time.
            boolean changed = composer.changedInstance(this.onSave) | composer.changed(this.url) | composer.changed(this.error);
            Object onClick = composer.rememberedValue();
            if (changed || onClick == Composer.Companion.getEmpty()) {
                Function1 onImport = this.onSave;
                MutableState url = this.url;
                MutableState error = this.error;
                onClick = (Function0<Unit>) () -> {
                    String text = StringsKt.trim((String) url.getValue()).toString();
                    if (!StringsKt.startsWith(text, "http://", true) && !StringsKt.startsWith(text, "https://", true)) {
                        error.setValue("Введите ссылку, начинающуюся с http:// или https://");
                    } else {
                        onImport.invoke(text);
                    }
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(onClick);
            }
            // !loading is passed as the button's enabled argument, so the button does not react
            // while an import is loading.
            ButtonKt.TextButton((Function0) onClick, null, !this.loading, null, null, null, null, null, null, DialogLambdas.loadContent, composer, 805306368, 506);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
