package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click handlers that need a Context, chosen by kind. Kind 1: the subscription dialog's "Из буфера" button; the
 * clipboard's text, trimmed, becomes the URL (an empty clipboard changes nothing).
 */
public final class ContextHandler implements Function0 {
    public final Context context;
    public final MutableState state;
    public final byte kind;

    public ContextHandler(Context context, MutableState state, byte kind) {
        this.context = context;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        ClipboardManager clipboard = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            this.state.setValue(clip.getItemAt(0).getText().toString().trim());
        }
        return Unit.INSTANCE;
    }
}
