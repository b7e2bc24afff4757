/*
 * Acts as a two-argument function whose behaviour is fixed by mode. In mode 0 it wraps a saver: it
 * gets a list from the delegate, checks each non-null item against the scope's registry, and
 * returns a copy of the list, or null when the list is empty. In mode 1 it renders the delegate
 * through SettingsComponentsKt.LabeledColumn with the given composer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListSaver implements SuspendFunction2 {
    public final byte mode;
    public final SuspendFunction2 delegate;
    public ListSaver(int i, SuspendFunction2 suspendFunction2) {
        this.mode = 1;
        this.delegate = suspendFunction2;
    }
    public ListSaver(SuspendFunction2 suspendFunction2) {
        this.mode = 0;
        this.delegate = suspendFunction2;
    }
    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                SavingScope optional = (SavingScope) obj;
                List values = (List) this.delegate.invoke(optional, obj2);
                int i = values.size();
                for (int i_1 = 0; i_1 < i; ++i_1) {
                    Object item = values.get(i_1);
                    // An item passes when it is null or when the scope has no registry. Otherwise
                    // the first item that canBeSaved rejects throws, with a message such as "item
                    // at index 2 can't be saved: …".
                    if (item == null || optional.registry == null || optional.registry.canBeSaved(item)) continue;
                    throw new IllegalArgumentException("item at index " + i_1 + " can't be saved: " + item);
                }
                // Copying the list into a new ArrayList detaches the result from the list the
                // delegate returned.
                return values.isEmpty() == false ? new ArrayList<Object>(values) : null;
            }
            default: {
                ComposeContext composer = (ComposeContext) obj;
                ((Integer) obj2).intValue();
                int i = 1;
                SettingsComponentsKt.LabeledColumn(this.delegate, composer, VpnUtils.mixBits(i));
                return KotlinUnit.instance;
            }
        }
    }
}
