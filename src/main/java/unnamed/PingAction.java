/*
 * A no-argument click handler whose behaviour depends on kind and on which constructor set the six
 * Object fields. Kind 0 runs a ping of the selected (or first) WireGuard profile in a coroutine,
 * guarded by an in-progress flag. Every other kind trims four text states and passes them, with
 * the untrimmed name, to a five-argument save callback. The casts in each branch assume the field
 * layout that constructor produced.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;
import com.talbenor.wireguard.model.WgProfile;
import java.util.Iterator;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * One click action with two behaviours picked by kind (kind 1, a library body, is in PingActionCopies). The Object fields hold different types
 * per branch, so each branch's casts must match the constructor that built the instance.
 */
public final class PingAction implements Function0 {
    // Selects the branch of invoke(): 0 = ping test, 2 = save the custom DNS config.
    public final byte kind;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Always builds the save-config variant (kind 2). The seven-argument constructor takes kind
     * directly and is the only way to get kind 0.
     */
    public PingAction(Function5 owner, MutableState first, MutableState second, MutableState third,
                MutableState fourth, MutableState fifth) {
        kind = 2;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit retVal = Unit.INSTANCE;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Object owner = this.owner;
        // Any kind other than 0 lands in the save branch.
        switch (kind) {
            case 0: {
                Context ctx = (Context) owner;
                CoroutineScope scope = (CoroutineScope) fifth;
                State profilesState = (MutableState) first;
                State selectedProfileIdState = (MutableState) second;
                MutableState pingInProgressState = (MutableState) third;
                MutableState pingResultState = (MutableState) fourth;
                // Finds the first profile whose id equals the selected id. Intrinsics.areEqual
                // treats two nulls as equal, so a null id matches a profile with a null id.
                List profiles = (List) profilesState.getValue();
                Object match = null;
                Iterator iterator = profiles.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Object candidate = iterator.next();
                    if (Intrinsics.areEqual(((WgProfile)candidate).getId(), (String) selectedProfileIdState.getValue())) {
                        match = candidate;
                        break;
                    }
                }
                WgProfile selected = (WgProfile) match;
                // When nothing matches, which includes a selected id that is stale or null, the
                // first profile is used instead. The fallback is null only when the list is empty.
                if (selected == null) {
                    selected = (WgProfile) CollectionsKt.firstOrNull((List) profilesState.getValue());
                }
                // There are three outcomes: with no profile at all, a short toast (length 0) asks
                // the user to choose a config; if a ping is already running, the click does
                // nothing; otherwise a new ping starts.
                if (selected == null) {
                    Toast.makeText(ctx, "Выберите конфигурацию для пинга!", 0).show();
                } else if ((Boolean) pingInProgressState.getValue()) {
                } else {
                    // The flag is set before the launch, so a second click that arrives before the
                    // coroutine runs already sees true and is ignored.
                    pingInProgressState.setValue(Boolean.TRUE);
                    WgProfile profile = selected;
                    // The coroutine runs on the given scope with the default start.
                    // PingTestContinuation receives the chosen profile, the context, the result
                    // state to report into and the in-progress state.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> new PingTestContinuation(profile, ctx, pingResultState, pingInProgressState).invoke((Continuation) continuation));
                }
                return retVal;
            }
            default: {
                Function5 saver = (Function5) owner;
                State nameState = (MutableState) first;
                State descState = (MutableState) second;
                State serverState = (MutableState) third;
                State portState = (MutableState) fourth;
                State autoState = (MutableState) fifth;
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

    /**
     * The arguments arrive in the order owner, fifth, first, second, third, fourth. For kind 0
     * that is Context, CoroutineScope, profile-list state, selected-id state, in-progress state
     * and result state, which matches the casts in invoke.
     */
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
