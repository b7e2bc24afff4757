/*
 * Turns a call to MainScreens.addWarpProfile into a no-argument callback that a button can hold.
 * The constructor captures the coroutine scope, the Compose state holders, the settings store and
 * the pager state. invoke passes all of them except kind straight through, then returns Unit as
 * Function0 requires.
 */
package unnamed;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * Registers one more WARP profile (MainScreens.addWarpProfile): kind 1 is the WARP group's
 * "Сгенерировать ещё" and the empty profiles page's button, kind 2 the "+" menu's "Сгенерировать WARP".
 */
public final class WarpAction implements Function0 {
    public final CoroutineScope scope;
    public final MutableState warpState;
    public final MutableState profiles;
    public final MutableState warpEndpoint;
    public final MutableState warpLicense;
    public final WgSettingsStore store;
    public final MutableState selectedProfileId;
    public final PagerState pagerState;
    /**
     * invoke never reads kind, so both kinds run exactly the same path.
     */
    public final byte kind;

    public WarpAction(CoroutineScope scope, MutableState warpState, MutableState profiles, MutableState warpEndpoint,
                      MutableState warpLicense, WgSettingsStore store, MutableState selectedProfileId, PagerState pagerState, byte kind) {
        this.scope = scope;
        this.warpState = warpState;
        this.profiles = profiles;
        this.warpEndpoint = warpEndpoint;
        this.warpLicense = warpLicense;
        this.store = store;
        this.selectedProfileId = selectedProfileId;
        this.pagerState = pagerState;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The state holders were captured rather than their values, so each press works with
        // whatever the states hold at that moment.
        MainScreens.addWarpProfile(this.scope, this.warpState, this.profiles, this.warpEndpoint, this.warpLicense, this.store,
                this.selectedProfileId, this.pagerState);
        return Unit.INSTANCE;
    }
}
