/*
 * Implements a Compose lambda of two arguments (composer, changed flags) whose body the
 * constructor's kind byte picks. The two Object fields carry that kind's payload. Kind 2 re-enters
 * showMessageScreen to restart the dialog. Kind 4 joins its two optional texts into one small text
 * block. Any other kind draws nothing and only returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable bodies chosen by kind. Kind 2: the restart lambda of ProfileDialogs.showMessageScreen. Kind 4: the
 * subscription card's traffic and expiry box (SubscriptionCard), one line each, either of them may be missing.
 */
public final class MessageState implements Function2 {
    public final byte kind;
    /**
     * Changed mask captured at construction. Only kind 2 reads it; the kind-4 constructor sets it
     * to 0.
     */
    public final int changed;
    public final Object first;
    public final Object second;

    /** Kind 2: the message dialog's restart (message, onBack). */
    public MessageState(byte kind, int changed, String message, Function0 onBack) {
        this.kind = kind;
        this.changed = changed;
        this.first = message;
        this.second = onBack;
    }

    /** Kind 4: traffic ("used / total") and expiry ("Истекает: date") texts. */
    public MessageState(String traffic, String expire, byte kind) {
        this.kind = kind;
        this.changed = 0;
        this.first = traffic;
        this.second = expire;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.kind) {
            case 2:
                // For this kind the changedArg given to invoke is ignored. The stored mask, or-ed
                // with 1 so that the call is forced to recompose, goes through updateChangedFlags
                // instead.
                ProfileDialogs.showMessageScreen((String) this.first, (Function0) this.second, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4: {
                int changed = (Integer) changedArg;
                // The body is skipped when the low two bits equal 2, meaning nothing changed,
                // unless bit 0 forces it to run.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    String traffic = (String) this.first;
                    String expire = (String) this.second;
                    StringBuilder text = new StringBuilder();
                    if (traffic != null) {
                        text.append("Трафик: ").append(traffic);
                    }
                    if (expire != null) {
                        // The separator is added only when the traffic part was written. For
                        // example, traffic "1 / 10" with an expiry text gives two lines, expiry
                        // alone gives one line with no newline, and both null gives empty text.
                        text.append(text.length() > 0 ? "\n" : "").append(expire);
                    }
                    Texts.text(text.toString(), ModifierBuilders.withPadding(Modifier.Companion, 10.0F, 6.0F, 0),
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
