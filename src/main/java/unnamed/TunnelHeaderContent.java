/*
 * Composes the mode selector inside the segmented row's scope. For each TunnelMode entry, in entry
 * order, it builds a shape from the index, a click that passes that entry to onModeChange and a
 * label, then one SegmentedButton. mode, connected and busy are fixed when the object is made, so
 * selection and locking reflect the values of the composition that built it.
 */
package unnamed;

import androidx.compose.material3.SegmentedButtonDefaults;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.Shape;
import com.talbenor.wireguard.model.TunnelMode;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * The connection bar's header, the content of its SingleChoiceSegmentedButtonRow: one segmented button per tunnel
 * mode, labelled with the mode's display name, the current mode selected. Choosing one hands the mode to
 * onModeChange. The choice is locked while a tunnel runs (connected) or starts or stops (busy).
 */
public final class TunnelHeaderContent implements Function3 {
    public final TunnelMode mode;
    public final boolean connected;
    public final boolean busy;
    public final Function1 onModeChange;

    public TunnelHeaderContent(TunnelMode mode, boolean connected, boolean busy, Function1 onModeChange) {
        this.mode = mode;
        this.connected = connected;
        this.busy = busy;
        this.onModeChange = onModeChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        SingleChoiceSegmentedButtonRowScope scope = (SingleChoiceSegmentedButtonRowScope) obj;
        Composer composer = (Composer) obj2;
        int flags = (Integer) obj3;
        if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
            List<TunnelMode> modes = TunnelMode.getEntries();
            for (int index = 0; index < modes.size(); index++) {
                TunnelMode item = modes.get(index);
                // baseShape defaulted (bit 2)
                Shape shape = SegmentedButtonDefaults.INSTANCE.itemShape(index, modes.size(), null, composer, 0, 4);
                // item is a new local on each pass, so every click lambda sends its own mode
                // rather than the last one in the list.
                Function0 onClick = () -> this.onModeChange.invoke(item);
                Function2 label = ComposableLambdaKt.rememberComposableLambda(-1969350124, true, new LabelSection(item.getDisplayName(), (byte) 0), composer, 54);
                // modifier, colors, border, contentPadding, interactionSource and icon defaulted (bits 3, 5-9)
                SegmentedButtonKt.SegmentedButton(scope, item == this.mode, onClick, shape, null, !this.connected && !this.busy,
                        null, null, null, null, null, label, composer, 0, 0, 1000);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
