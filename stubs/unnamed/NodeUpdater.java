package unnamed;

// Adapters handing Java callers on to the real Compose functions: the Updater steps (set, init, reconcile) of the
// inlined Layout node emission (Column/Row/Box); their JVM names (set-impl, ...) cannot be spelled in Java and
// ComposeUiNode is internal to Kotlin, so these do what Updater's inline bodies do, through Composer.apply.

import androidx.compose.runtime.Composer;
import androidx.compose.ui.node.ComposeUiNode;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NodeUpdater {
    private NodeUpdater() {}

    /** Updater.set(value, block): applied when inserting or when the value changed */
    public static <V> void set(Composer composer, Function2<ComposeUiNode, ? super V, Unit> block, V value) {
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }

    /** Updater.init(hash, SetCompositeKeyHash): applied only while inserting */
    public static void init(Composer composer, int hash, Function2<ComposeUiNode, Integer, Unit> block) {
        if (composer.getInserting()) {
            composer.apply(hash, block);
        }
    }

    /** Updater.reconcile(ApplyOnDeactivatedNodeAssertion): applied on every pass */
    public static void reconcile(Composer composer, Function1<ComposeUiNode, Unit> block) {
        composer.apply(Unit.INSTANCE, (ComposeUiNode node, Unit unit) -> block.invoke(node));
    }
}
