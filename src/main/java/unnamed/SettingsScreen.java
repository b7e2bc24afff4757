package unnamed;

import android.content.Context;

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
      if ($composer.Q($changed & 1, ($changed & 0x11) != 16)) {
         boolean showLogsSheet = (Boolean) this.$showLogsSheet$delegate.getValue();
         ContentHost empty = ComposerEmpty.INSTANCE;
         // Both branches open a group under a different key, and the single p(false) below closes
         // it. The logs sheet is composed only while showLogsSheet is true.
         if (showLogsSheet) {
            $composer.Y(-1994986861);
            Object dismissLogs = $composer.N();
            // A remembered value with no inputs is created on the first pass only and then reused
            // from the slot.
            if (dismissLogs == empty) {
               dismissLogs = new StateAction(this.$reviewSheetConfig$delegate, (byte) 8);
               $composer.i0(dismissLogs);
            }
            Sheets.modalSheet((ImageComposable) dismissLogs, null, false, null, null, SheetContents.logsSheet, $composer, 1572870, 62);
         } else {
            $composer.Y(-2013873239);
         }
         $composer.p(false);
         // The config sheet is composed on every pass, whatever the state values are.
         Object dismissConfig = $composer.N();
         if (dismissConfig == empty) {
            dismissConfig = new StateAction(this.$reviewConfigSheetText$delegate, (byte) 9);
            $composer.i0(dismissConfig);
         }
         Sheets.modalSheet((ImageComposable) dismissConfig, null, false, null, null, SheetContents.configSheet, $composer, 1572870, 62);
         Context context = this.$context;
         CoroutineScope scope = this.$scope;
         WgSettingsStore viewModel = this.$viewModel;
         ListStateHolder root = this.$root;
         // Non-short-circuit | makes every h and f call run each time, so the sequence of composer
         // calls stays the same on every pass.
         boolean settingsInvalid = $composer.h(context) | $composer.h(scope) | $composer.h(viewModel) | $composer.f(root);
         Object settingsAction = $composer.N();
         if (settingsInvalid || settingsAction == empty) {
            // The MutableState2 holders are not part of the check. A new action is built only when
            // context, scope, viewModel or root differ, or the slot is empty.
            settingsAction = new SettingsAction((byte) 2, viewModel, scope, this.$reviewConfigSheetName$delegate, this.$managerType$delegate,
                  this.$dnsError$delegate, this.$instSocksEnabled, this.$instMaxReconnects, this.$localPort, this.$socksUser,
                  this.$socksPassword, root, context);
            $composer.i0(settingsAction);
         }
         ImageComposable onSettings = (ImageComposable) settingsAction;
         ZoneState filePicker = this.$filePicker;
         boolean filePickerChanged = $composer.h(filePicker);
         Object zoneAction = $composer.N();
         if (filePickerChanged || zoneAction == empty) {
            zoneAction = new ZoneAction(filePicker, (byte) 1);
            $composer.i0(zoneAction);
         }
         ImageComposable onZone = (ImageComposable) zoneAction;
         // context is not captured by this action, so it is left out of the check.
         boolean warpInvalid = $composer.h(scope) | $composer.h(viewModel) | $composer.f(root);
         Object warpAction = $composer.N();
         if (warpInvalid || warpAction == empty) {
            warpAction = new WarpAction(scope, this.$userWarpLicenseKey, this.$instMaxReconnects, this.$showAbout$delegate,
                  this.$showGenerateWarpSheet$delegate, viewModel, this.$socksUser, root, (byte) 2);
            $composer.i0(warpAction);
         }
         ImageComposable onWarp = (ImageComposable) warpAction;
         Object generatingAction = $composer.N();
         // This and the next two actions have no inputs, so each is built once and kept for the
         // life of the slot.
         if (generatingAction == empty) {
            generatingAction = new StateAction(this.$generatingWarp$delegate, (byte) 10);
            $composer.i0(generatingAction);
         }
         ImageComposable onGenerating = (ImageComposable) generatingAction;
         Object passwordAction = $composer.N();
         if (passwordAction == empty) {
            passwordAction = new StateAction(this.$socksPassword, (byte) 11);
            $composer.i0(passwordAction);
         }
         ImageComposable onPassword = (ImageComposable) passwordAction;
         Object warpErrorAction = $composer.N();
         if (warpErrorAction == empty) {
            warpErrorAction = new StateAction(this.$warpError$delegate, (byte) 12);
            $composer.i0(warpErrorAction);
         }
         ImageComposable onWarpError = (ImageComposable) warpErrorAction;
         ImageComposable onReview;
         // A review action exists only while the name is not blank. Otherwise null is passed on.
         // Both branches open and close a group so the group count stays equal.
         if (!Strings.isBlank((String) this.$reviewConfigSheetName$delegate.getValue())) {
            $composer.Y(-1993778109);
            boolean reviewInvalid = $composer.h(scope) | $composer.h(viewModel) | $composer.f(root) | $composer.h(context);
            Object reviewAction = $composer.N();
            if (reviewInvalid || reviewAction == empty) {
               reviewAction = new SettingsAction(this.$reviewConfigSheetName$delegate, scope, this.$managerType$delegate,
                     this.$dnsError$delegate, this.$instSocksEnabled, viewModel, context, this.$instMaxReconnects,
                     this.$localPort, this.$socksUser, root, this.$socksPassword);
               $composer.i0(reviewAction);
            }
            onReview = (ImageComposable) reviewAction;
            $composer.p(false);
         } else {
            $composer.Y(-1993674012);
            $composer.p(false);
            onReview = null;
         }
         // The N() results are cast to different action types in turn, so the order of these
         // blocks must stay the same between passes.
         SettingsSections.content(onSettings, onZone, onWarp, onGenerating, onPassword, onWarpError, onReview, $composer, 224256);
         Object dismissHelp = $composer.N();
         if (dismissHelp == empty) {
            dismissHelp = new StateAction(this.$showHelpSheet$delegate, (byte) 13);
            $composer.i0(dismissHelp);
         }
         // The help sheet is always composed last. Its dismiss action is built once.
         Sheets.modalSheet((ImageComposable) dismissHelp, null, false, null, null, SheetContents.helpSheet, $composer, 1572870, 62);
      } else {
         $composer.T();
      }
      return KotlinUnit.instance;
   }
}
