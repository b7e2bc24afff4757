/*
 * Picks the config field's label from the trimmed config text on each composition, so the label
 * follows the text as it is edited; kind is unused.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * The label of the profile editor's config field, naming what the text holds: JSON, a link, or a
 * WireGuard/AmneziaWG config.
 */
public final class TitleLambda implements Function2 {
    public final MutableState config;
    public final byte kind;

    public TitleLambda(MutableState config, byte kind) {
        this.config = config;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            String text = StringsKt.trim((String) this.config.getValue()).toString();
            // Checks run in order. A leading brace means JSON. Otherwise "://" without
            // "[Interface]" means a link, with "[Interface]" matched case-insensitively. Anything
            // else, empty text included, is a WireGuard config, so text holding both "://" and
            // "[Interface]" counts as WireGuard.
            String label = text.startsWith("{") ? "JSON конфигурация"
                    : StringsKt.contains(text, "://", false) && !StringsKt.contains(text, "[Interface]", true) ? "Ссылка подключения"
                    : "Конфигурация WireGuard / AmneziaWG";
            Texts.text(label, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
