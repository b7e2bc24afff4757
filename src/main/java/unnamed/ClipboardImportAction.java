/*
 * Captures the store, coroutine scope, pager, context and every piece of screen state that
 * MainScreens.importFromClipboard reads or updates, and passes them all on when invoked. The
 * action holds no logic of its own, so what an import does depends entirely on that function.
 */
package unnamed;

import android.content.Context;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * Imports what the clipboard holds (MainScreens.importFromClipboard): kind 1 is the empty profiles
 * page's "Из буфера", kind 2 the "+" menu's "Вставить из буфера".
 */
public final class ClipboardImportAction implements Function0 {
    public final byte kind;
    public final WgSettingsStore store;
    public final CoroutineScope scope;
    public final MutableState subscriptionUrl;
    public final MutableState loadingSubscriptionUrls;
    public final MutableState subscriptionLoading;
    public final MutableState subscriptionError;
    public final MutableState profiles;
    public final MutableState subscriptions;
    public final MutableState selectedProfileId;
    public final MutableState showSubscriptionDialog;
    public final PagerState pagerState;
    public final Context context;

    /**
     * Only stores its arguments; nothing is read until invoke.
     */
    public ClipboardImportAction(byte kind, WgSettingsStore store, CoroutineScope scope, MutableState subscriptionUrl,
                          MutableState loadingSubscriptionUrls, MutableState subscriptionLoading, MutableState subscriptionError,
                          MutableState profiles, MutableState subscriptions, MutableState selectedProfileId,
                          MutableState showSubscriptionDialog, PagerState pagerState, Context context) {
        this.kind = kind;
        this.store = store;
        this.scope = scope;
        this.subscriptionUrl = subscriptionUrl;
        this.loadingSubscriptionUrls = loadingSubscriptionUrls;
        this.subscriptionLoading = subscriptionLoading;
        this.subscriptionError = subscriptionError;
        this.profiles = profiles;
        this.subscriptions = subscriptions;
        this.selectedProfileId = selectedProfileId;
        this.showSubscriptionDialog = showSubscriptionDialog;
        this.pagerState = pagerState;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // The argument order here differs from the constructor's: subscriptionUrl comes before
        // scope, and pagerState before showSubscriptionDialog. Any reordering must follow
        // importFromClipboard's own parameter list.
        MainScreens.importFromClipboard(this.subscriptionUrl, this.scope, this.loadingSubscriptionUrls, this.subscriptionLoading,
                this.subscriptionError, this.store, this.context, this.profiles, this.subscriptions, this.selectedProfileId,
                this.pagerState, this.showSubscriptionDialog);
        // Returns Unit so it fits as a Function0 click handler.
        return Unit.INSTANCE;
    }
}
