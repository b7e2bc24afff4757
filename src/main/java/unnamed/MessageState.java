package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable bodies chosen by kind. Kind 4: the subscription card's traffic and expiry box (SubscriptionCard), one
 * line each, either of them may be missing.
 */
public final class MessageState implements Function2 {
    public final byte kind;
    public final Object first;
    public final Object second;

    /** Kind 4: traffic ("used / total") and expiry ("Истекает: date") texts. */
    public MessageState(String traffic, String expire, byte kind) {
        this.kind = kind;
        this.first = traffic;
        this.second = expire;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        switch (this.kind) {
            case 4: {
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    String traffic = (String) this.first;
                    String expire = (String) this.second;
                    StringBuilder text = new StringBuilder();
                    if (traffic != null) {
                        text.append("Трафик: ").append(traffic);
                    }
                    if (expire != null) {
                        text.append(text.length() > 0 ? "\n" : "").append(expire);
                    }
                    SettingsItemText.text(text.toString(), ModifierBuilders.withPadding(Modifier.Companion, 10.0F, 6.0F, 0),
                            0L, TextUnitKt.getSp(12), null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262124);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
