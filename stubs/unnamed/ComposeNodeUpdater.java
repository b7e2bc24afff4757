package unnamed;

// Adapter handing Java callers on to the real Compose functions: NodeUpdater.init then reconcile (Updater.init of
// the composite key hash, Updater.reconcile), which R8 outlined into one call of the inlined Layout node emission.

import androidx.compose.runtime.Composer;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeNodeUpdater {
    private ComposeNodeUpdater() {}

    public static void update(int hash, Composer composer, Function2<ComposeUiNode, Integer, Unit> setHash,
            Composer composer2, Function1<ComposeUiNode, Unit> reconcile) {
        NodeUpdater.init(composer, hash, setHash);
        NodeUpdater.reconcile(composer2, reconcile);
    }
}
