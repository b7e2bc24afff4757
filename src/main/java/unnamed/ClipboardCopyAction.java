/*
 * On invoke, puts the stored text on the system clipboard as plain text and shows a short toast
 * with the same text.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Copies a text to the clipboard and says so (kind 4, the only kind created): the connection bar's copy button,
 * with the SOCKS5 address or the VPN tunnel's details.
 */
public final class ClipboardCopyAction implements Function0<Unit> {
    public final Context context;
    public final String text;
    public final byte kind;

    public ClipboardCopyAction(Context context, String text, byte kind) {
        this.context = context;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        // Uses the context given at construction; the clip label is "TalbenorWG".
        ClipboardManager clipboard = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("TalbenorWG", this.text));
        // The toast repeats the full copied text after "Скопировано: ".
        Toast.makeText(this.context, "Скопировано: " + this.text, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
