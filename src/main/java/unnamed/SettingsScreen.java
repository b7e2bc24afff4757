package unnamed;

import android.content.Context;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Pager page body for settings. It holds the context, scope, store and state holders that its
 * sheets and actions capture.
 */
public final class SettingsScreen implements ComposableBlock {
    public final Context $context;
    public final CoroutineScope $scope;
    public final WgSettingsStore $viewModel;
    public final ListStateHolder $root;
    public final ZoneState $filePicker;
    public final MutableState2 $showLogsSheet$delegate;
    public final MutableState2 $reviewSheetConfig$delegate;
    public final MutableState2 $reviewConfigSheetText$delegate;
    public final MutableState2 $reviewConfigSheetName$delegate;
    public final MutableState2 $managerType$delegate;
    public final MutableState2 $dnsError$delegate;
    public final MutableState2 $instSocksEnabled;
    public final MutableState2 $instMaxReconnects;
    public final MutableState2 $localPort;
    public final MutableState2 $socksUser;
    public final MutableState2 $socksPassword;
    public final MutableState2 $userWarpLicenseKey;
    public final MutableState2 $showAbout$delegate;
    public final MutableState2 $showGenerateWarpSheet$delegate;
    public final MutableState2 $generatingWarp$delegate;
    public final MutableState2 $warpError$delegate;
    public final MutableState2 $showHelpSheet$delegate;

   public SettingsScreen(Context context, CoroutineScope scope, WgSettingsStore viewModel, ListStateHolder root, ZoneState filePicker, MutableState2 showLogsSheet, MutableState2 reviewSheetConfig, MutableState2 reviewConfigSheetText, MutableState2 reviewConfigSheetName, MutableState2 managerType, MutableState2 dnsError, MutableState2 instSocksEnabled, MutableState2 instMaxReconnects, MutableState2 localPort, MutableState2 socksUser, MutableState2 socksPassword, MutableState2 userWarpLicenseKey, MutableState2 showAbout, MutableState2 showGenerateWarpSheet, MutableState2 generatingWarp, MutableState2 warpError, MutableState2 showHelpSheet) {
      this.$context = context;
      this.$scope = scope;
      this.$viewModel = viewModel;
      this.$root = root;
      this.$filePicker = filePicker;
      this.$showLogsSheet$delegate = showLogsSheet;
      this.$reviewSheetConfig$delegate = reviewSheetConfig;
      this.$reviewConfigSheetText$delegate = reviewConfigSheetText;
      this.$reviewConfigSheetName$delegate = reviewConfigSheetName;
      this.$managerType$delegate = managerType;
      this.$dnsError$delegate = dnsError;
      this.$instSocksEnabled = instSocksEnabled;
      this.$instMaxReconnects = instMaxReconnects;
      this.$localPort = localPort;
      this.$socksUser = socksUser;
      this.$socksPassword = socksPassword;
      this.$userWarpLicenseKey = userWarpLicenseKey;
      this.$showAbout$delegate = showAbout;
      this.$showGenerateWarpSheet$delegate = showGenerateWarpSheet;
      this.$generatingWarp$delegate = generatingWarp;
      this.$warpError$delegate = warpError;
      this.$showHelpSheet$delegate = showHelpSheet;
   }

   @Override
   public final Object render(Object p1, Object p2, Object p3) {
      PagerItemScope $this$VerticalPager = (PagerItemScope) p1;
      Composer $composer = (Composer) p2;
      int $changed = (Integer) p3;
      // (changed & 0x11) != 16 is false only when bit 16 is set and bit 1 is clear. In that case
      // nothing is built and T() runs.
      if ($composer.shouldExecute(($changed & 0x11) != 16, $changed & 1)) {
         boolean showLogsSheet = (Boolean) this.$showLogsSheet$delegate.getValue();
         ContentHost empty = Composer.Companion.getEmpty();
         // Both branches open a group under a different key, and the single p(false) below closes
         // it. The logs sheet is composed only while showLogsSheet is true.
         if (showLogsSheet) {
            $composer.startReplaceGroup(-1994986861);
            Object dismissLogs = $composer.rememberedValue();
            // A remembered value with no inputs is created on the first pass only and then reused
            // from the slot.
            if (dismissLogs == empty) {
               dismissLogs = new StateAction(this.$reviewSheetConfig$delegate, (byte) 8);
               $composer.updateRememberedValue(dismissLogs);
            }
            IconButtonKt.IconButton((Function0) dismissLogs, null, false, null, null, null, SheetContents.logsSheet, $composer, 1572870, 62);
         } else {
            $composer.startReplaceGroup(-2013873239);
         }
         $composer.endReplaceGroup();
         // The config sheet is composed on every pass, whatever the state values are.
         Object dismissConfig = $composer.rememberedValue();
         if (dismissConfig == empty) {
            dismissConfig = new StateAction(this.$reviewConfigSheetText$delegate, (byte) 9);
            $composer.updateRememberedValue(dismissConfig);
         }
         IconButtonKt.IconButton((Function0) dismissConfig, null, false, null, null, null, SheetContents.configSheet, $composer, 1572870, 62);
         Context context = this.$context;
         CoroutineScope scope = this.$scope;
         WgSettingsStore viewModel = this.$viewModel;
         ListStateHolder root = this.$root;
         // Non-short-circuit | makes every h and f call run each time, so the sequence of composer
         // calls stays the same on every pass.
         boolean settingsInvalid = $composer.changedInstance(context) | $composer.changedInstance(scope) | $composer.changedInstance(viewModel) | $composer.changed(root);
         Object settingsAction = $composer.rememberedValue();
         if (settingsInvalid || settingsAction == empty) {
            // The MutableState2 holders are not part of the check. A new action is built only when
            // context, scope, viewModel or root differ, or the slot is empty.
            settingsAction = new SettingsAction((byte) 2, viewModel, scope, this.$reviewConfigSheetName$delegate, this.$managerType$delegate,
                  this.$dnsError$delegate, this.$instSocksEnabled, this.$instMaxReconnects, this.$localPort, this.$socksUser,
                  this.$socksPassword, root, context);
            $composer.updateRememberedValue(settingsAction);
         }
         Function0 onSettings = (Function0) settingsAction;
         ZoneState filePicker = this.$filePicker;
         boolean filePickerChanged = $composer.changedInstance(filePicker);
         Object zoneAction = $composer.rememberedValue();
         if (filePickerChanged || zoneAction == empty) {
            zoneAction = new ZoneAction(filePicker, (byte) 1);
            $composer.updateRememberedValue(zoneAction);
         }
         Function0 onZone = (Function0) zoneAction;
         // context is not captured by this action, so it is left out of the check.
         boolean warpInvalid = $composer.changedInstance(scope) | $composer.changedInstance(viewModel) | $composer.changed(root);
         Object warpAction = $composer.rememberedValue();
         if (warpInvalid || warpAction == empty) {
            warpAction = new WarpAction(scope, this.$userWarpLicenseKey, this.$instMaxReconnects, this.$showAbout$delegate,
                  this.$showGenerateWarpSheet$delegate, viewModel, this.$socksUser, root, (byte) 2);
            $composer.updateRememberedValue(warpAction);
         }
         Function0 onWarp = (Function0) warpAction;
         Object generatingAction = $composer.rememberedValue();
         // This and the next two actions have no inputs, so each is built once and kept for the
         // life of the slot.
         if (generatingAction == empty) {
            generatingAction = new StateAction(this.$generatingWarp$delegate, (byte) 10);
            $composer.updateRememberedValue(generatingAction);
         }
         Function0 onGenerating = (Function0) generatingAction;
         Object passwordAction = $composer.rememberedValue();
         if (passwordAction == empty) {
            passwordAction = new StateAction(this.$socksPassword, (byte) 11);
            $composer.updateRememberedValue(passwordAction);
         }
         Function0 onPassword = (Function0) passwordAction;
         Object warpErrorAction = $composer.rememberedValue();
         if (warpErrorAction == empty) {
            warpErrorAction = new StateAction(this.$warpError$delegate, (byte) 12);
            $composer.updateRememberedValue(warpErrorAction);
         }
         Function0 onWarpError = (Function0) warpErrorAction;
         Function0 onReview;
         // A review action exists only while the name is not blank. Otherwise null is passed on.
         // Both branches open and close a group so the group count stays equal.
         if (!StringsKt.isBlank((String) this.$reviewConfigSheetName$delegate.getValue())) {
            $composer.startReplaceGroup(-1993778109);
            boolean reviewInvalid = $composer.changedInstance(scope) | $composer.changedInstance(viewModel) | $composer.changed(root) | $composer.changedInstance(context);
            Object reviewAction = $composer.rememberedValue();
            if (reviewInvalid || reviewAction == empty) {
               reviewAction = new SettingsAction(this.$reviewConfigSheetName$delegate, scope, this.$managerType$delegate,
                     this.$dnsError$delegate, this.$instSocksEnabled, viewModel, context, this.$instMaxReconnects,
                     this.$localPort, this.$socksUser, root, this.$socksPassword);
               $composer.updateRememberedValue(reviewAction);
            }
            onReview = (Function0) reviewAction;
            $composer.endReplaceGroup();
         } else {
            $composer.startReplaceGroup(-1993674012);
            $composer.endReplaceGroup();
            onReview = null;
         }
         // The N() results are cast to different action types in turn, so the order of these
         // blocks must stay the same between passes.
         SettingsSections.content(onSettings, onZone, onWarp, onGenerating, onPassword, onWarpError, onReview, $composer, 224256);
         Object dismissHelp = $composer.rememberedValue();
         if (dismissHelp == empty) {
            dismissHelp = new StateAction(this.$showHelpSheet$delegate, (byte) 13);
            $composer.updateRememberedValue(dismissHelp);
         }
         // The help sheet is always composed last. Its dismiss action is built once.
         IconButtonKt.IconButton((Function0) dismissHelp, null, false, null, null, null, SheetContents.helpSheet, $composer, 1572870, 62);
      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }
}
