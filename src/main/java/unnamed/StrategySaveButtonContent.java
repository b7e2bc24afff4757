/*
 * Draws the editor's save button and, on click, validates and builds the strategy. Every field is
 * a MutableState shared with the editor's inputs, so save reads the latest text at click time. It
 * writes only the error state and passes the result to onSave; strategy is the one being edited,
 * or null for a new one.
 */
package unnamed;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import com.talbenor.wireguard.model.EvasionStrategy;
import java.util.UUID;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * The save button of the strategy editor (StrategyCard). A blank name or an invalid formula puts a message into
 * the error state; otherwise onSave gets the custom strategy (the edited one keeps its id, a new one gets a fresh
 * id; a blank FakeTTL is "auto", a blank PreJunk or NormalTTL 64).
 */
public final class StrategySaveButtonContent implements Function2 {
    public final EvasionStrategy strategy;
    public final Function1 onSave;
    public final MutableState name;
    public final MutableState error;
    public final MutableState dsl;
    public final MutableState description;
    public final MutableState fakeTtl;
    public final MutableState preJunk;
    public final MutableState normalTtl;

    public StrategySaveButtonContent(EvasionStrategy strategy, Function1 onSave, MutableState name, MutableState error,
                                     MutableState dsl, MutableState description, MutableState fakeTtl,
                                     MutableState preJunk, MutableState normalTtl) {
        this.strategy = strategy;
        this.onSave = onSave;
        this.name = name;
        this.error = error;
        this.dsl = dsl;
        this.description = description;
        this.fakeTtl = fakeTtl;
        this.preJunk = preJunk;
        this.normalTtl = normalTtl;
    }

    /**
     * Checks run in order: an empty trimmed name wins over a formula error, so with both wrong
     * only the name message shows; onSave runs only when both pass.
     */
    private void save() {
        String name = StringsKt.trim((String) this.name.getValue()).toString();
        String dsl = StringsKt.trim((String) this.dsl.getValue()).toString();
        // chainError runs on the trimmed formula before the name check; null means the formula is
        // accepted.
        String dslError = UiHelpers.chainError(dsl);
        if (name.isEmpty()) {
            this.error.setValue("Укажите название стратегии");
        } else if (dslError != null) {
            this.error.setValue(dslError);
        } else {
            String fakeTtl = StringsKt.trim((String) this.fakeTtl.getValue()).toString();
            // PreJunk is not trimmed; a digit string too large for an int, such as "99999999999",
            // gives null and falls back to 64.
            Integer preJunk = StringsKt.toIntOrNull((String) this.preJunk.getValue());
            Integer normalTtl = StringsKt.toIntOrNull(StringsKt.trim((String) this.normalTtl.getValue()).toString());
            // Clearing error before onSave removes a message left from an earlier failed click.
            this.error.setValue(null);
            // Example: editing a strategy with FakeTTL "" and NormalTTL "128" keeps its old id and
            // yields TTL "auto", PreJunk as typed and normal TTL 128.
            this.onSave.invoke(new EvasionStrategy(this.strategy != null ? this.strategy.getId() : UUID.randomUUID().toString(),
                    name, StringsKt.trim((String) this.description.getValue()).toString(), dsl,
                    fakeTtl.isEmpty() ? "auto" : fakeTtl, preJunk != null ? preJunk : 64, normalTtl != null ? normalTtl : 64, true));
        }
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        Composer c = (Composer) composer;
        int changed = (Integer) flags;
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            Function0 onClick = () -> {
                save();
                return Unit.INSTANCE;
            };
            ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, Callbacks.saveButtonContent, c, 805306368, 510);
        } else {
            c.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
