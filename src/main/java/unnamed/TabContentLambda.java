/*
 * Pager page content that reads the shared state holders during composition for the page index it
 * receives, builds callbacks over them and passes everything to that page's screen composable.
 * Each callback is cached in the composer's slots and rebuilt only when its listed keys change or
 * its slot is still empty. Slots are matched by position, so the order of rememberedValue calls
 * inside each branch must stay fixed. The same state holder objects are handed to several
 * callbacks, so a write made through one is seen by the others.
 */
package unnamed;

import android.content.Context;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import com.talbenor.wireguard.core.CoreManager;
import com.talbenor.wireguard.model.EvasionStrategy;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Renders the content of one tab of the main pager (HorizontalPager page content, PagerScope.(page)):
 * 0 is the profiles page, 1 the evasion-strategies page, 2 the cores page, any other index an empty
 * group. All callbacks built here write into MainContent's state holders passed in, so tabs share
 * the same state.
 */
public final class TabContentLambda implements Function4 {
    /**
     * Passed both to the home screen and as a key of the profile-select callback.
     */
    public final EvasionStrategy strategy;
    public final CoroutineScope scope;
    public final WgSettingsStore store;
    public final Function3 onConnect;
    public final Context context;
    public final PagerState pagerState;
    public final ManagedActivityResultLauncher filePicker;
    public final CoreManager coreManager;
    public final MutableState profiles;
    public final MutableState subscriptions;
    public final MutableState selectedProfileId;
    public final MutableState showAddresses;
    public final MutableState pingResults;
    public final MutableState pinging;
    public final MutableState tunnelMode;
    public final MutableState subscriptionUrl;
    public final MutableState warpState;
    public final MutableState warpEndpoint;
    public final MutableState warpLicense;
    public final MutableState showAddProfileDialog;
    public final MutableState loadingSubscriptionUrls;
    public final MutableState subscriptionLoading;
    public final MutableState subscriptionError;
    public final MutableState showSubscriptionDialog;
    public final MutableState routingOverrides;
    public final MutableState strategies;
    public final MutableState selectedStrategyId;

    /**
     * Only stores references; nothing is read or remembered until invoke runs.
     */
    public TabContentLambda(EvasionStrategy strategy, CoroutineScope scope, WgSettingsStore store, Function3 onConnect,
               Context context, PagerState pagerState, ManagedActivityResultLauncher filePicker, CoreManager coreManager,
               MutableState profiles, MutableState subscriptions, MutableState selectedProfileId,
               MutableState showAddresses, MutableState pingResults, MutableState pinging,
               MutableState tunnelMode, MutableState subscriptionUrl, MutableState warpState,
               MutableState warpEndpoint, MutableState warpLicense, MutableState showAddProfileDialog,
               MutableState loadingSubscriptionUrls, MutableState subscriptionLoading, MutableState subscriptionError,
               MutableState showSubscriptionDialog, MutableState routingOverrides, MutableState strategies,
               MutableState selectedStrategyId) {
        this.strategy = strategy;
        this.scope = scope;
        this.store = store;
        this.onConnect = onConnect;
        this.context = context;
        this.pagerState = pagerState;
        this.filePicker = filePicker;
        this.coreManager = coreManager;
        this.profiles = profiles;
        this.subscriptions = subscriptions;
        this.selectedProfileId = selectedProfileId;
        this.showAddresses = showAddresses;
        this.pingResults = pingResults;
        this.pinging = pinging;
        this.tunnelMode = tunnelMode;
        this.subscriptionUrl = subscriptionUrl;
        this.warpState = warpState;
        this.warpEndpoint = warpEndpoint;
        this.warpLicense = warpLicense;
        this.showAddProfileDialog = showAddProfileDialog;
        this.loadingSubscriptionUrls = loadingSubscriptionUrls;
        this.subscriptionLoading = subscriptionLoading;
        this.subscriptionError = subscriptionError;
        this.showSubscriptionDialog = showSubscriptionDialog;
        this.routingOverrides = routingOverrides;
        this.strategies = strategies;
        this.selectedStrategyId = selectedStrategyId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        PagerScope contentScope = (PagerScope) obj;
        // Unboxing throws NullPointerException if the page index is null.
        int page = (Integer) obj2;
        Composer composer = (Composer) obj3;
        Integer changedFlags = (Integer) obj4;
        // Calling getClass makes a null pager scope throw NullPointerException; the scope is used
        // for nothing else.
        contentScope.getClass();
        WgSettingsStore store = this.store;
        MutableState routingOverrides = this.routingOverrides;
        // The value an unwritten slot holds; each remember block compares against it to detect
        // first composition.
        Object empty = Composer.Companion.getEmpty();
        // Each branch opens a group with its own fixed key, so switching tabs discards the other
        // tab's remembered values rather than reusing them. Every startReplaceGroup must be matched
        // by endReplaceGroup().
        if (page == 0) {
            composer.startReplaceGroup(-836319125);
            MutableState profiles = this.profiles;
            // These states are read during composition, so this page is subscribed to them and
            // recomposes with fresh values when any of them changes.
            List profileList = (List) profiles.getValue();
            MutableState subscriptions = this.subscriptions;
            List subscriptionList = (List) subscriptions.getValue();
            MutableState selectedProfileId = this.selectedProfileId;
            String selectedId = (String) selectedProfileId.getValue();
            boolean addressesShown = (Boolean) this.showAddresses.getValue();
            MutableState pingResults = this.pingResults;
            Map pingResultMap = (Map) pingResults.getValue();
            MutableState pinging = this.pinging;
            boolean pingRunning = (Boolean) pinging.getValue();
            CoroutineScope scope = this.scope;
            // Keyed only on scope; the profiles, pinging and pingResults holders are captured
            // without being checked as keys.
            boolean changed = composer.changedInstance(scope);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == empty) {
                remembered = new ScopedStateLambda(profiles, scope, pinging, pingResults, (byte) 2);
                composer.updateRememberedValue(remembered);
            }
            Function1 pingGroupAction = (Function1) remembered;
            boolean changed1 = composer.changedInstance(scope);
            Object remembered1 = composer.rememberedValue();
            if (changed1 || remembered1 == empty) {
                remembered1 = new ScopedToggleLambda(scope, pinging, pingResults, (byte) 8);
                composer.updateRememberedValue(remembered1);
            }
            Function1 pingProfileAction = (Function1) remembered1;
            Function3 onConnect = this.onConnect;
            EvasionStrategy strategy = this.strategy;
            // Uses | rather than || so that every changed check runs on each pass. Each check
            // reads and updates its own slot, so short-circuiting would shift the positions of all
            // later slots.
            boolean changed2 = composer.changedInstance(store) | composer.changed(onConnect) | composer.changed(strategy);
            Object remembered2 = composer.rememberedValue();
            if (changed2 || remembered2 == empty) {
                // Beyond its three keys, this task also captures the selected id, profiles and
                // tunnelMode holders.
                remembered2 = new VpnActionTask(store, onConnect, strategy, selectedProfileId, profiles, this.tunnelMode, (byte) 2);
                composer.updateRememberedValue(remembered2);
            }
            Function1 selectAction = (Function1) remembered2;
            boolean changed3 = composer.changedInstance(store);
            Object remembered3 = composer.rememberedValue();
            if (changed3 || remembered3 == empty) {
                // The save and delete callbacks both depend only on store, so replacing the store
                // rebuilds both while the same store keeps them.
                remembered3 = new SettingsUpdater(store, profiles, (byte) 3);
                composer.updateRememberedValue(remembered3);
            }
            Function1 saveProfileAction = (Function1) remembered3;
            boolean changed4 = composer.changedInstance(store);
            Object remembered4 = composer.rememberedValue();
            if (changed4 || remembered4 == empty) {
                remembered4 = new ControllerTwoStateLambda(store, profiles, selectedProfileId, (byte) 1);
                composer.updateRememberedValue(remembered4);
            }
            Function1 deleteProfilesAction = (Function1) remembered4;
            Context context = this.context;
            boolean changed5 = composer.changedInstance(store) | composer.changedInstance(context);
            Object remembered5 = composer.rememberedValue();
            MutableState subscriptionUrl = this.subscriptionUrl;
            if (changed5 || remembered5 == empty) {
                // Keyed on store and context, although it also captures the subscriptions,
                // profiles, selected id and subscription URL holders.
                remembered5 = new VpnActionTask(store, context, subscriptions, profiles, selectedProfileId, subscriptionUrl, (byte) 3);
                composer.updateRememberedValue(remembered5);
            }
            Function1 removeSubscriptionAction = (Function1) remembered5;
            PagerState pagerState = this.pagerState;
            boolean changed6 = composer.changedInstance(scope) | composer.changedInstance(store) | composer.changed(pagerState);
            Object remembered6 = composer.rememberedValue();
            if (changed6 || remembered6 == empty) {
                // The warp callback also captures warpState, warpEndpoint, warpLicense and
                // selectedProfileId, none of which are keys.
                remembered6 = new WarpAction(scope, this.warpState, profiles, this.warpEndpoint, this.warpLicense, store, selectedProfileId, pagerState, (byte) 1);
                composer.updateRememberedValue(remembered6);
            }
            Function0 warpAction = (Function0) remembered6;
            Object remembered7 = composer.rememberedValue();
            // There is no key check, so this callback is created once per slot and never replaced
            // while the slot survives; the same holds for the dialog callback below.
            if (remembered7 == empty) {
                remembered7 = new StateSetterLambda(this.showAddProfileDialog, (byte) 6);
                composer.updateRememberedValue(remembered7);
            }
            Function1 addProfileAction = (Function1) remembered7;
            // The paste action is keyed on context, scope, store and pagerState; the four
            // subscription holders fetched just below are captured without being keys.
            boolean changed8 = composer.changedInstance(context) | composer.changedInstance(scope) | composer.changedInstance(store) | composer.changed(pagerState);
            Object remembered8 = composer.rememberedValue();
            MutableState loadingSubscriptionUrls = this.loadingSubscriptionUrls;
            MutableState subscriptionLoading = this.subscriptionLoading;
            MutableState subscriptionError = this.subscriptionError;
            MutableState showSubscriptionDialog = this.showSubscriptionDialog;
            if (changed8 || remembered8 == empty) {
                remembered8 = new ClipboardImportAction((byte) 1, store, scope, subscriptionUrl, loadingSubscriptionUrls, subscriptionLoading, subscriptionError, profiles, subscriptions, selectedProfileId, showSubscriptionDialog, pagerState, context);
                composer.updateRememberedValue(remembered8);
            }
            Function0 pasteAction = (Function0) remembered8;
            ManagedActivityResultLauncher filePicker = this.filePicker;
            boolean changed9 = composer.changedInstance(filePicker);
            Object remembered9 = composer.rememberedValue();
            if (changed9 || remembered9 == empty) {
                // Depends only on the file launcher, so a new launcher is the only thing that
                // rebuilds it.
                remembered9 = new ProfileStoreLambda(filePicker, (byte) 0);
                composer.updateRememberedValue(remembered9);
            }
            Function0 pickFileAction = (Function0) remembered9;
            Object remembered10 = composer.rememberedValue();
            if (remembered10 == empty) {
                remembered10 = new StateSetterLambda(showSubscriptionDialog, (byte) 5);
                composer.updateRememberedValue(remembered10);
            }
            Function1 subscriptionDialogAction = (Function1) remembered10;
            // True when there is a subscription or the subscription URL has non-whitespace
            // content; an empty list with "  " gives false.
            boolean hasSubscription = !((List) subscriptions.getValue()).isEmpty() || !StringsKt.isBlank((String) subscriptionUrl.getValue());
            // The update and refresh callbacks share the same four keys, so a change to any one of
            // them rebuilds both.
            boolean changed11 = composer.changedInstance(scope) | composer.changedInstance(store) | composer.changed(pagerState) | composer.changedInstance(context);
            Object remembered11 = composer.rememberedValue();
            if (changed11 || remembered11 == empty) {
                remembered11 = new RepositoryActionLambda(subscriptions, subscriptionUrl, scope, loadingSubscriptionUrls, subscriptionLoading, subscriptionError, store, context, profiles, selectedProfileId, pagerState, showSubscriptionDialog);
                composer.updateRememberedValue(remembered11);
            }
            Function1 updateSubscriptionAction = (Function1) remembered11;
            boolean changed12 = composer.changedInstance(scope) | composer.changedInstance(store) | composer.changed(pagerState) | composer.changedInstance(context);
            Object remembered12 = composer.rememberedValue();
            if (changed12 || remembered12 == empty) {
                // The new lambda is stored in the slot first; the local then carries it to the
                // screen call.
                RepositoryTaskLambda taskLambda = new RepositoryTaskLambda((byte) 1, store, scope, loadingSubscriptionUrls, subscriptionLoading, subscriptionError, profiles, subscriptions, subscriptionUrl, selectedProfileId, showSubscriptionDialog, pagerState, context);
                composer.updateRememberedValue(taskLambda);
                remembered12 = taskLambda;
            }
            // The loading set, loading flag and routing overrides are read here, inside
            // composition, so changes to them also recompose this page.
            MainScreens.homeScreen(profileList, subscriptionList, selectedId, strategy, addressesShown, pingResultMap, pingRunning, pingGroupAction, pingProfileAction,
                    selectAction, saveProfileAction, deleteProfilesAction, removeSubscriptionAction, warpAction, addProfileAction, pasteAction,
                    pickFileAction, subscriptionDialogAction, hasSubscription, updateSubscriptionAction, (Function0) remembered12,
                    (Set) loadingSubscriptionUrls.getValue(), (Boolean) subscriptionLoading.getValue(), (Map) routingOverrides.getValue(), null,
                    composer, 0);
            composer.endReplaceGroup();
        } else if (page == 1) {
            composer.startReplaceGroup(-836233787);
            MutableState strategies = this.strategies;
            // The strategy list and selected id are read here, so editing either one recomposes
            // this page.
            List strategyList = (List) strategies.getValue();
            MutableState selectedStrategyId = this.selectedStrategyId;
            String strategyId = (String) selectedStrategyId.getValue();
            boolean changed = composer.changedInstance(store);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == empty) {
                // All three strategy callbacks are keyed only on store, mirroring the save and
                // delete callbacks of page 0 but over the strategy holders.
                remembered = new SettingsUpdater(store, selectedStrategyId, (byte) 1);
                composer.updateRememberedValue(remembered);
            }
            Function1 selectStrategyAction = (Function1) remembered;
            boolean changed1 = composer.changedInstance(store);
            Object remembered1 = composer.rememberedValue();
            if (changed1 || remembered1 == empty) {
                remembered1 = new SettingsUpdater(store, strategies, (byte) 2);
                composer.updateRememberedValue(remembered1);
            }
            Function1 saveStrategyAction = (Function1) remembered1;
            boolean changed2 = composer.changedInstance(store);
            Object remembered2 = composer.rememberedValue();
            if (changed2 || remembered2 == empty) {
                remembered2 = new ControllerTwoStateLambda(store, strategies, selectedStrategyId, (byte) 0);
                composer.updateRememberedValue(remembered2);
            }
            MainScreens.exclusionsScreen(strategyList, strategyId, selectStrategyAction, saveStrategyAction, (Function1) remembered2, null, composer, 0);
            composer.endReplaceGroup();
        } else if (page != 2) {
            composer.startReplaceGroup(-181526426);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-836207823);
            Object remembered = composer.rememberedValue();
            if (remembered == empty) {
                // Captures only routingOverrides, so it is remembered without keys.
                remembered = new StateActionLambda(routingOverrides, (byte) 11);
                composer.updateRememberedValue(remembered);
            }
            Function0 resetRulesAction = (Function0) remembered;
            // The core manager is passed straight to the screen rather than wrapped in a
            // remembered callback.
            CoreScreens.coreScreen(this.coreManager, null, resetRulesAction, composer, 384);
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
