package unnamed;

import android.content.Context;
import android.widget.Toast;
import com.talbenor.wireguard.model.WgProfile;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * One click action with three behaviours picked by kind. The Object fields hold different types
 * per branch, so each branch's casts must match the constructor that built the instance.
 */
public final class PingAction implements ClickAction {
    // Selects the branch of run(): 0 = ping test, 1 = status holder update, 2 = save config.
    public final byte kind;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Always builds the save-config variant (kind 2). The seven-argument constructor takes kind
     * directly and is the only way to get kinds 0 and 1.
     */
    public PingAction(Function5 owner, MutableState2 first, MutableState2 second, MutableState2 third,
                MutableState2 fourth, MutableState2 fifth) {
        kind = 2;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object run() {
        byte kind = this.kind;
        int changed = 0;
        Unit retVal = Unit.INSTANCE;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Object owner = this.owner;
        // Any kind other than 0 and 1 lands in the save branch.
        switch (kind) {
            case 0: {
                Context ctx = (Context) owner;
                CoroutineScope scope = (CoroutineScope) fifth;
                ReadableState profiles$delegate = (MutableState2) first;
                ReadableState selectedProfileId$delegate = (MutableState2) second;
                MutableState2 pingInProgress$delegate = (MutableState2) third;
                MutableState2 pingResult$delegate = (MutableState2) fourth;
                List profiles = (List) profiles$delegate.getValue();
                Object obj = null;
                // Picks the first profile whose id equals the selected id. Later matches with the
                // same id are ignored.
                Iterator iterator = profiles.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Object obj2 = iterator.next();
                    if (Intrinsics.areEqual(((WgProfile)obj2).getId(), (String) selectedProfileId$delegate.getValue())) {
                        obj = obj2;
                        break;
                    }
                }
                WgProfile selected = (WgProfile) obj;
                // If no profile matches the selected id, the first profile is used instead. The
                // result is checked for null again below, so an empty or unmatched list ends in
                // the toast.
                if (selected == null) {
                    selected = (WgProfile) CollectionsKt.firstOrNull((List) profiles$delegate.getValue());
                }
                if (selected == null) {
                    Toast.makeText(ctx, "Выберите конфигурацию для пинга!", 0).show();
                } else if ((Boolean) pingInProgress$delegate.getValue()) {
                } else {
                    // The flag is set before launching, so a second click that arrives before the
                    // coroutine starts is already ignored.
                    pingInProgress$delegate.setValue(Boolean.TRUE);
                    UiBuilders.launch(scope, null, new PingTestContinuation(selected, ctx, pingResult$delegate, pingInProgress$delegate, null), 3);
                }
                return retVal;
            }
            case 1: {
                StatusHolder holder = (StatusHolder) owner;
                Status status = (Status) fifth;
                Selection selection = (Selection) first;
                String name = (String) second;
                Object[] items = (Object[]) fourth;
                Selection oldSelection = holder.selection;
                // Selection is compared by reference and name by equals. Only these two count as a
                // change. Status, extra and items are overwritten on every call without marking a
                // change.
                if (oldSelection != selection) {
                    holder.selection = selection;
                    changed = 1;
                }
                if (!Intrinsics.areEqual(holder.name, name)) {
                    holder.name = name;
                    changed = 1;
                }
                holder.status = status;
                holder.extra = third;
                holder.items = items;
                Cancellable c = holder.cancellable;
                // A pending cancellable is cancelled, dropped and the holder reset only when
                // selection or name changed.
                if (c != null && changed != 0) {
                    ((MatchHolder)c).cancel();
                    holder.cancellable = null;
                    holder.reset();
                }
                return retVal;
            }
            default: {
                Function5 saver = (Function5) owner;
                ReadableState nameState = (MutableState2) first;
                ReadableState descState = (MutableState2) second;
                ReadableState serverState = (MutableState2) third;
                ReadableState portState = (MutableState2) fourth;
                ReadableState autoState = (MutableState2) fifth;
                // The name is passed as-is, while the other four values are trimmed first.
                saver.invoke(
                        (String) nameState.getValue(),
                        StringsKt.trim((String) descState.getValue()).toString(),
                        StringsKt.trim((String) serverState.getValue()).toString(),
                        StringsKt.trim((String) portState.getValue()).toString(),
                        StringsKt.trim((String) autoState.getValue()).toString()
                );
                return retVal;
            }
        }
    }

    public PingAction(Object owner, Object fifth, Object first, Object second, Object third, Object fourth,
                byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.fifth = fifth;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
