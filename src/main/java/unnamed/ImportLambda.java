package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * onClick of a paste button: puts the clipboard's text into a field's state (the config of the profile editor,
 * the subscription URL).
 */
public final class ImportLambda implements Function0 {
    public final Context context;
    public final MutableState target;
    public final byte kind;

    public ImportLambda(Context context, MutableState target, byte kind) {
        this.context = context;
        this.target = target;
        this.kind = kind;
    }

    /**
     * The trimmed text of the clipboard's first item, or null after a toast when there is none.
     */
    public static String clipText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        CharSequence text = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).getText() : null;
        if (text == null || StringsKt.isBlank(text)) {
            Toast.makeText(context, "Буфер обмена пуст", 0).show();
            return null;
        }
        return StringsKt.trim(text).toString();
    }

    @Override
    public final Object invoke() {
        String text = clipText(this.context);
        if (text != null) {
            this.target.setValue(text);
        }
        return Unit.INSTANCE;
    }
}
