/*
 * Composes a row of top-bar icon buttons and a menu, building click actions from the captured
 * context, scope, store, pager state and state holders. Each action sits in a remembered composer
 * slot and is rebuilt only when its change keys differ or the slot is still empty, so the slots
 * must be read in the same order on every pass. Conditional pieces are wrapped in replace groups
 * so both branches keep the group structure equal. The debug-mode and subscription-URL values read
 * here decide which pieces appear.
 */
package unnamed;

import android.content.Context;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * The top bar's actions (RowScope content): the debug-log icon (in debug mode), the settings icon,
 * the "+" menu (MainScreens.content) and the about icon. It holds the context, scope, store and
 * MainScreen's state holders that the menu's actions capture.
 */
public final class SettingsScreen implements Function3 {
    /**
     * Captured by the paste and refresh actions, and used as a change key for both.
     */
    public final Context $context;
    /**
     * Captured by the paste, WarpAction and refresh actions, and a change key for each of them.
     */
    public final CoroutineScope $scope;
    /**
     * Captured by the same three actions as the scope, with the same keying.
     */
    public final WgSettingsStore $store;
    /**
     * Passed to the paste, WarpAction and refresh actions, and compared with changed rather than
     * changedInstance.
     */
    public final PagerState $pagerState;
    /**
     * The only change key of the file action.
     */
    public final ManagedActivityResultLauncher $filePicker;
    /**
     * Read on every executed pass to decide whether the debug-log button is composed.
     */
    public final MutableState $debugMode$delegate;
    public final MutableState $showDebugLog$delegate;
    public final MutableState $showSettingsDialog$delegate;
    /**
     * Read on every executed pass. A blank value removes the refresh action, and null is passed
     * instead.
     */
    public final MutableState $subscriptionUrl$delegate;
    public final MutableState $loadingSubscriptionUrls$delegate;
    public final MutableState $subscriptionLoading$delegate;
    public final MutableState $subscriptionError;
    public final MutableState $profiles;
    public final MutableState $subscriptions;
    public final MutableState $selectedProfileId;
    public final MutableState $showSubscriptionDialog;
    public final MutableState $warpState;
    public final MutableState $warpEndpoint;
    public final MutableState $warpLicense;
    /**
     * This holder and the next two are each wrapped once in a StateAction that has no change keys.
     */
    public final MutableState $showAddProfileDialog;
    public final MutableState $showImportTextDialog;
    public final MutableState $showInfoDialog;

   public SettingsScreen(Context context, CoroutineScope scope, WgSettingsStore store, PagerState pagerState, ManagedActivityResultLauncher filePicker, MutableState debugMode, MutableState showDebugLog, MutableState showSettingsDialog, MutableState subscriptionUrl, MutableState loadingSubscriptionUrls, MutableState subscriptionLoading, MutableState subscriptionError, MutableState profiles, MutableState subscriptions, MutableState selectedProfileId, MutableState showSubscriptionDialog, MutableState warpState, MutableState warpEndpoint, MutableState warpLicense, MutableState showAddProfileDialog, MutableState showImportTextDialog, MutableState showInfoDialog) {
      this.$context = context;
      this.$scope = scope;
      this.$store = store;
      this.$pagerState = pagerState;
      this.$filePicker = filePicker;
      this.$debugMode$delegate = debugMode;
      this.$showDebugLog$delegate = showDebugLog;
      this.$showSettingsDialog$delegate = showSettingsDialog;
      this.$subscriptionUrl$delegate = subscriptionUrl;
      this.$loadingSubscriptionUrls$delegate = loadingSubscriptionUrls;
      this.$subscriptionLoading$delegate = subscriptionLoading;
      this.$subscriptionError = subscriptionError;
      this.$profiles = profiles;
      this.$subscriptions = subscriptions;
      this.$selectedProfileId = selectedProfileId;
      this.$showSubscriptionDialog = showSubscriptionDialog;
      this.$warpState = warpState;
      this.$warpEndpoint = warpEndpoint;
      this.$warpLicense = warpLicense;
      this.$showAddProfileDialog = showAddProfileDialog;
      this.$showImportTextDialog = showImportTextDialog;
      this.$showInfoDialog = showInfoDialog;
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3) {
      RowScope $this$actions = (RowScope) p1;
      Composer $composer = (Composer) p2;
      int $changed = (Integer) p3;
      // (changed & 0x11) != 16 is false only when bit 16 is set and bit 1 is clear. In that case
      // nothing is built and skipToGroupEnd() runs.
      if ($composer.shouldExecute(($changed & 0x11) != 16, $changed & 1)) {
         // Reading the state during composition lets Compose recompose this content when the flag
         // changes.
         boolean debugMode = (Boolean) this.$debugMode$delegate.getValue();
         // rememberedValue returns this sentinel for a slot that was never filled, which is how
         // first use is detected.
         Object empty = Composer.Companion.getEmpty();
         // Both branches open a group under a different key, and the single endReplaceGroup() below
         // closes it. The debug-log button is composed only while debugMode is true.
         if (debugMode) {
            $composer.startReplaceGroup(-1994986861);
            // Slots are matched by position inside the current group. Adding, removing or
            // reordering rememberedValue calls shifts every later slot.
            Object openLog = $composer.rememberedValue();
            if (openLog == empty) {
               openLog = new StateAction(this.$showDebugLog$delegate, (byte) 8);
               $composer.updateRememberedValue(openLog);
            }
            IconButtonKt.IconButton((Function0) openLog, null, false, null, null, null, TopBarIcons.logsSheet, $composer, 1572870, 62);
         } else {
            $composer.startReplaceGroup(-2013873239);
         }
         $composer.endReplaceGroup();
         // The settings button is composed on every pass, whatever the state values are.
         Object openSettings = $composer.rememberedValue();
         // Built on first use and then kept, since it has no change keys.
         if (openSettings == empty) {
            openSettings = new StateAction(this.$showSettingsDialog$delegate, (byte) 9);
            $composer.updateRememberedValue(openSettings);
         }
         IconButtonKt.IconButton((Function0) openSettings, null, false, null, null, null, TopBarIcons.configSheet, $composer, 1572870, 62);
         Context context = this.$context;
         CoroutineScope scope = this.$scope;
         WgSettingsStore store = this.$store;
         PagerState pagerState = this.$pagerState;
         // Non-short-circuit | makes every changedInstance and changed call run each time, so the sequence of composer
         // calls stays the same on every pass.
         boolean pasteInvalid = $composer.changedInstance(context) | $composer.changedInstance(scope) | $composer.changedInstance(store) | $composer.changed(pagerState);
         Object pasteAction = $composer.rememberedValue();
         if (pasteInvalid || pasteAction == empty) {
            // The MutableState holders are not part of the check. A new action is built only when
            // context, scope, store or pagerState differ, or the slot is empty.
            pasteAction = new ClipboardImportAction((byte) 2, store, scope, this.$subscriptionUrl$delegate, this.$loadingSubscriptionUrls$delegate,
                  this.$subscriptionLoading$delegate, this.$subscriptionError, this.$profiles, this.$subscriptions, this.$selectedProfileId,
                  this.$showSubscriptionDialog, pagerState, context);
            $composer.updateRememberedValue(pasteAction);
         }
         Function0 onPaste = (Function0) pasteAction;
         ManagedActivityResultLauncher filePicker = this.$filePicker;
         // Only a new launcher instance rebuilds the file action, because it has no other keys.
         boolean filePickerChanged = $composer.changedInstance(filePicker);
         Object fileAction = $composer.rememberedValue();
         if (filePickerChanged || fileAction == empty) {
            fileAction = new ProfileStoreLambda(filePicker, (byte) 1);
            $composer.updateRememberedValue(fileAction);
         }
         Function0 onFile = (Function0) fileAction;
         // Unlike the paste action, context is not a key here, and WarpAction does not capture it.
         boolean warpInvalid = $composer.changedInstance(scope) | $composer.changedInstance(store) | $composer.changed(pagerState);
         Object warpAction = $composer.rememberedValue();
         if (warpInvalid || warpAction == empty) {
            warpAction = new WarpAction(scope, this.$warpState, this.$profiles, this.$warpEndpoint,
                  this.$warpLicense, store, this.$selectedProfileId, pagerState, (byte) 2);
            $composer.updateRememberedValue(warpAction);
         }
         Function0 onWarp = (Function0) warpAction;
         Object createAction = $composer.rememberedValue();
         // The create, subscription and text-import actions are each built once and reused, since
         // only an empty slot triggers a build.
         if (createAction == empty) {
            createAction = new StateAction(this.$showAddProfileDialog, (byte) 10);
            $composer.updateRememberedValue(createAction);
         }
         Function0 onCreate = (Function0) createAction;
         Object subscriptionAction = $composer.rememberedValue();
         if (subscriptionAction == empty) {
            subscriptionAction = new StateAction(this.$showSubscriptionDialog, (byte) 11);
            $composer.updateRememberedValue(subscriptionAction);
         }
         Function0 onSubscription = (Function0) subscriptionAction;
         Object textImportAction = $composer.rememberedValue();
         if (textImportAction == empty) {
            textImportAction = new StateAction(this.$showImportTextDialog, (byte) 12);
            $composer.updateRememberedValue(textImportAction);
         }
         Function0 onTextImport = (Function0) textImportAction;
         Function0 onRefresh;
         // A refresh action exists only while the subscription URL is not blank. Otherwise null is passed on.
         // Both branches open and close a group so the group count stays equal.
         if (!StringsKt.isBlank((String) this.$subscriptionUrl$delegate.getValue())) {
            $composer.startReplaceGroup(-1993778109);
            // The refresh keys are the paste keys in a different order. Each changed call also
            // records its value in its own slot, so this order must stay fixed between passes.
            boolean refreshInvalid = $composer.changedInstance(scope) | $composer.changedInstance(store) | $composer.changed(pagerState) | $composer.changedInstance(context);
            Object refreshAction = $composer.rememberedValue();
            if (refreshInvalid || refreshAction == empty) {
               refreshAction = new RepositoryTaskLambda((byte) 2, store, scope, this.$loadingSubscriptionUrls$delegate,
                     this.$subscriptionLoading$delegate, this.$subscriptionError, this.$profiles, this.$subscriptions,
                     this.$subscriptionUrl$delegate, this.$selectedProfileId, this.$showSubscriptionDialog, pagerState, context);
               $composer.updateRememberedValue(refreshAction);
            }
            // The group opened above closes only after the action is taken, so the refresh
            // action's slot lives inside this group.
            onRefresh = (Function0) refreshAction;
            $composer.endReplaceGroup();
         } else {
            $composer.startReplaceGroup(-1993674012);
            $composer.endReplaceGroup();
            // MainScreens.content then receives null for onRefresh. The empty group keeps the slot
            // layout in step with the other branch.
            onRefresh = null;
         }
         // The seven actions go in this order: paste, file, WarpAction, create, subscription, text
         // import, refresh.
         MainScreens.content(onPaste, onFile, onWarp, onCreate, onSubscription, onTextImport, onRefresh, $composer, 224256);
         Object openInfo = $composer.rememberedValue();
         if (openInfo == empty) {
            openInfo = new StateAction(this.$showInfoDialog, (byte) 13);
            $composer.updateRememberedValue(openInfo);
         }
         // The about button is always composed last. Its action is built once.
         IconButtonKt.IconButton((Function0) openInfo, null, false, null, null, null, TopBarIcons.helpSheet, $composer, 1572870, 62);
      } else {
         // Skipping leaves every remembered action and button from the last executed pass in
         // place.
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }
}
