/*
 * Renders an icon button that, when pressed, reads clipboard text through ImportLambda.clipText
 * and passes it to a TextChangeLambda built over link and config. The click handler is stored in
 * the composition. It is rebuilt only when context, link or config change, or when nothing is
 * stored yet. When shouldExecute is false, skipToGroupEnd keeps the earlier output and nothing is
 * rebuilt.
 */
package unnamed;

import android.content.Context;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The trailing icon of the profile editor's VK link field: pastes the clipboard as the link, which is written
 * into the config as typing would.
 */
public final class VkLinkPasteIcon implements Function2 {
    public final Context context;
    public final MutableState link;
    public final MutableState config;
    public final byte kind;

    public VkLinkPasteIcon(Context context, MutableState link, MutableState config, byte kind) {
        this.context = context;
        this.link = link;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        // shouldExecute gets whether the low two bits of flags differ from 2, and bit 0.
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            // Non-short-circuit |, so all three change checks run on every composition.
            boolean changed = composer.changedInstance(this.context) | composer.changed(this.link) | composer.changed(this.config);
            Object onPaste = composer.rememberedValue();
            if (changed || onPaste == Composer.Companion.getEmpty()) {
                Context ctx = this.context;
                TextChangeLambda setLink = new TextChangeLambda(this.link, this.config, (byte) 1);
                onPaste = (Function0<Unit>) () -> {
                    String text = ImportLambda.clipText(ctx);
                    // Null clipboard text does nothing; the link is set only when text came back.
                    if (text != null) setLink.invoke(text);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(onPaste);
            }
            IconButtonKt.IconButton((Function0) onPaste, null, false, null, null, null, ProfileSectionParts.pasteIcon, composer, 1572864, 62);
        } else {
            // Skipped compositions keep the stored handler and the earlier button.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
