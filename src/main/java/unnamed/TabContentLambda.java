package unnamed;

import android.content.Context;
import androidx.compose.runtime.Composer;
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
 * Renders the content of one tab: 0 is the home screen, 1 the exclusions screen, 2 the core
 * screen, any other index an empty group. All callbacks built here write into the state holders
 * passed in, so tabs share the same state.
 */
public final class TabContentLambda implements Function4 {
    public final EvasionStrategy strategy;
    public final CoroutineScope scope;
    public final CoroutineScope controller;
    public final Function3 onEvent;
    public final Context context;
    public final DataRepository repository;
    public final ProfileStore profileStore;
    public final CoreManager coreManager;
    public final MutableValueState servers;
    public final MutableValueState includedApps;
    public final MutableValueState configText;
    public final MutableValueState autoStart;
    public final MutableValueState statsByPeer;
    public final MutableValueState keepAlive;
    public final MutableValueState dnsServers;
    public final MutableValueState excludedAppsText;
    public final MutableValueState tunnelName;
    public final MutableValueState lastError;
    public final MutableValueState routes;
    public final MutableValueState logs;
    public final MutableValueState selectedItems;
    public final MutableValueState busy;
    public final MutableValueState txBytes;
    public final MutableValueState activeTunnel;
    public final MutableValueState trafficMap;
    public final MutableValueState excludedList;
    public final MutableValueState serverName;

    public TabContentLambda(EvasionStrategy strategy, CoroutineScope scope, CoroutineScope controller, Function3 onEvent,
               Context context, DataRepository repository, ProfileStore profileStore, CoreManager coreManager,
               MutableValueState servers, MutableValueState includedApps, MutableValueState configText,
               MutableValueState autoStart, MutableValueState statsByPeer, MutableValueState keepAlive,
               MutableValueState dnsServers, MutableValueState excludedAppsText, MutableValueState tunnelName,
               MutableValueState lastError, MutableValueState routes, MutableValueState logs,
               MutableValueState selectedItems, MutableValueState busy, MutableValueState txBytes,
               MutableValueState activeTunnel, MutableValueState trafficMap, MutableValueState excludedList,
               MutableValueState serverName) {
        this.strategy = strategy;
        this.scope = scope;
        this.controller = controller;
        this.onEvent = onEvent;
        this.context = context;
        this.repository = repository;
        this.profileStore = profileStore;
        this.coreManager = coreManager;
        this.servers = servers;
        this.includedApps = includedApps;
        this.configText = configText;
        this.autoStart = autoStart;
        this.statsByPeer = statsByPeer;
        this.keepAlive = keepAlive;
        this.dnsServers = dnsServers;
        this.excludedAppsText = excludedAppsText;
        this.tunnelName = tunnelName;
        this.lastError = lastError;
        this.routes = routes;
        this.logs = logs;
        this.selectedItems = selectedItems;
        this.busy = busy;
        this.txBytes = txBytes;
        this.activeTunnel = activeTunnel;
        this.trafficMap = trafficMap;
        this.excludedList = excludedList;
        this.serverName = serverName;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        ContentScope contentScope = (ContentScope) obj;
        int intValue = (Integer) obj2;
        Composer composer = (Composer) obj3;
        Integer changedFlags = (Integer) obj4;
        // Throws NullPointerException right away if the content scope is null.
        contentScope.getClass();
        CoroutineScope controller = this.controller;
        MutableValueState trafficMap = this.trafficMap;
        EmptySlot empty = Composer.Companion.getEmpty();
        // Each branch opens a group with its own fixed key, so switching tabs discards the other
        // tab's remembered values rather than reusing them. Every startGroup must be matched by
        // end(false).
        if (intValue == 0) {
            composer.startReplaceGroup(-836319125);
            MutableValueState servers = this.servers;
            List list = (List) servers.getValue();
            MutableValueState includedApps = this.includedApps;
            List list2 = (List) includedApps.getValue();
            MutableValueState configText = this.configText;
            String str = (String) configText.getValue();
            boolean booleanValue = (Boolean) this.autoStart.getValue();
            ValueState statsByPeer = this.statsByPeer;
            Map map = (Map) statsByPeer.getValue();
            ValueState keepAlive = this.keepAlive;
            boolean booleanValue2 = (Boolean) keepAlive.getValue();
            CoroutineScope scope = this.scope;
            boolean changed = composer.changedInstance(scope);
            Object remembered = composer.rememberedValue();
            // Each callback is rebuilt only when a key it captures has changed, or on first
            // composition when the slot holds EMPTY. rememberedValue advances through slots in
            // call order, so the order of these blocks must stay the same on every composition.
            if (changed || remembered == empty) {
                remembered = new ScopedStateLambda(servers, scope, keepAlive, statsByPeer, (byte) 2);
                composer.updateRememberedValue(remembered);
            }
            Function1 listAction = (Function1) remembered;
            boolean changed1 = composer.changedInstance(scope);
            Object remembered1 = composer.rememberedValue();
            if (changed1 || remembered1 == empty) {
                remembered1 = new ScopedToggleLambda(scope, keepAlive, statsByPeer, (byte) 8);
                composer.updateRememberedValue(remembered1);
            }
            Function0 toggleAction = (Function0) remembered1;
            Function3 onEvent = this.onEvent;
            EvasionStrategy strategy = this.strategy;
            // Plain | rather than || so every changed call runs; each reads and updates its own
            // stored comparison, and skipping one would shift the ones after it.
            boolean changed2 = composer.changedInstance(controller) | composer.changed(onEvent) | composer.changed(strategy);
            Object remembered2 = composer.rememberedValue();
            if (changed2 || remembered2 == empty) {
                remembered2 = new ControllerActionLambda(controller, onEvent, strategy, configText, servers, this.dnsServers, (byte) 2);
                composer.updateRememberedValue(remembered2);
            }
            Function0 strategyAction = (Function0) remembered2;
            boolean changed3 = composer.changedInstance(controller);
            Object remembered3 = composer.rememberedValue();
            if (changed3 || remembered3 == empty) {
                remembered3 = new ControllerStateLambda(controller, servers, (byte) 3);
                composer.updateRememberedValue(remembered3);
            }
            Function0 serverAction = (Function0) remembered3;
            boolean changed4 = composer.changedInstance(controller);
            Object remembered4 = composer.rememberedValue();
            if (changed4 || remembered4 == empty) {
                remembered4 = new ControllerTwoStateLambda(controller, servers, configText, (byte) 1);
                composer.updateRememberedValue(remembered4);
            }
            Function0 serverConfigAction = (Function0) remembered4;
            Context context = this.context;
            boolean changed5 = composer.changedInstance(controller) | composer.changedInstance(context);
            Object remembered5 = composer.rememberedValue();
            MutableValueState excludedAppsText = this.excludedAppsText;
            if (changed5 || remembered5 == empty) {
                remembered5 = new ControllerActionLambda(controller, context, includedApps, servers, configText, excludedAppsText, (byte) 3);
                composer.updateRememberedValue(remembered5);
            }
            Function0 shareAction = (Function0) remembered5;
            DataRepository repository = this.repository;
            boolean changed6 = composer.changedInstance(scope) | composer.changedInstance(controller) | composer.changed(repository);
            Object remembered6 = composer.rememberedValue();
            if (changed6 || remembered6 == empty) {
                remembered6 = new ScopedControllerLambda(scope, this.tunnelName, servers, this.lastError, this.routes, controller, configText, repository, (byte) 1);
                composer.updateRememberedValue(remembered6);
            }
            Function1 connectAction = (Function1) remembered6;
            // No keys are checked: this callback captures only a state holder, so it is built once
            // and kept.
            Object remembered7 = composer.rememberedValue();
            if (remembered7 == empty) {
                remembered7 = new StateSetterLambda(this.logs, (byte) 6);
                composer.updateRememberedValue(remembered7);
            }
            Function1 logsAction = (Function1) remembered7;
            boolean changed8 = composer.changedInstance(context) | composer.changedInstance(scope) | composer.changedInstance(controller) | composer.changed(repository);
            Object remembered8 = composer.rememberedValue();
            MutableValueState selectedItems = this.selectedItems;
            MutableValueState busy = this.busy;
            MutableValueState txBytes = this.txBytes;
            MutableValueState activeTunnel = this.activeTunnel;
            if (changed8 || remembered8 == empty) {
                remembered8 = new RepositoryActionLambda((byte) 1, controller, scope, excludedAppsText, selectedItems, busy, txBytes, servers, includedApps, configText, activeTunnel, repository, context);
                composer.updateRememberedValue(remembered8);
            }
            Function1 importAction = (Function1) remembered8;
            ProfileStore profileStore = this.profileStore;
            boolean changed9 = composer.changedInstance(profileStore);
            Object remembered9 = composer.rememberedValue();
            if (changed9 || remembered9 == empty) {
                remembered9 = new ProfileStoreLambda(profileStore, (byte) 0);
                composer.updateRememberedValue(remembered9);
            }
            Function1 profileAction = (Function1) remembered9;
            Object remembered10 = composer.rememberedValue();
            if (remembered10 == empty) {
                remembered10 = new StateSetterLambda(activeTunnel, (byte) 5);
                composer.updateRememberedValue(remembered10);
            }
            Function1 tunnelAction = (Function1) remembered10;
            // True when at least one app is included or the excluded text has non-whitespace
            // content; an empty list with "  " gives false.
            boolean hasSelection = !((List) includedApps.getValue()).isEmpty() || !StringsKt.isBlank((String) excludedAppsText.getValue());
            boolean changed11 = composer.changedInstance(scope) | composer.changedInstance(controller) | composer.changed(repository) | composer.changedInstance(context);
            Object remembered11 = composer.rememberedValue();
            if (changed11 || remembered11 == empty) {
                // Same class as importAction but a different constructor, so the two callbacks
                // behave differently despite sharing captures.
                remembered11 = new RepositoryActionLambda(includedApps, excludedAppsText, scope, selectedItems, busy, txBytes, controller, context, servers, configText, repository, activeTunnel);
                composer.updateRememberedValue(remembered11);
            }
            Function1 exportAction = (Function1) remembered11;
            boolean changed12 = composer.changedInstance(scope) | composer.changedInstance(controller) | composer.changed(repository) | composer.changedInstance(context);
            Object remembered12 = composer.rememberedValue();
            if (changed12 || remembered12 == empty) {
                // Stored before being assigned; the result matches the other remember blocks.
                RepositoryTaskLambda taskLambda = new RepositoryTaskLambda((byte) 1, controller, scope, selectedItems, busy, txBytes, servers, includedApps, excludedAppsText, configText, activeTunnel, repository, context);
                composer.updateRememberedValue(taskLambda);
                remembered12 = taskLambda;
            }
            MainScreens.homeScreen(list, list2, str, strategy, booleanValue, map, booleanValue2, listAction, toggleAction,
                    strategyAction, serverAction, serverConfigAction, shareAction, connectAction, logsAction, importAction,
                    profileAction, tunnelAction, hasSelection, exportAction, (Function0) remembered12,
                    (Set) selectedItems.getValue(), (Boolean) busy.getValue(), (Map) trafficMap.getValue(), null,
                    composer, 0);
            composer.endReplaceGroup();
        } else if (intValue == 1) {
            composer.startReplaceGroup(-836233787);
            MutableValueState excludedList = this.excludedList;
            List list3 = (List) excludedList.getValue();
            MutableValueState serverName = this.serverName;
            String str2 = (String) serverName.getValue();
            boolean changed = composer.changedInstance(controller);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == empty) {
                remembered = new ControllerStateLambda(controller, serverName, (byte) 1);
                composer.updateRememberedValue(remembered);
            }
            Function0 serverNameAction = (Function0) remembered;
            boolean changed1 = composer.changedInstance(controller);
            Object remembered1 = composer.rememberedValue();
            if (changed1 || remembered1 == empty) {
                remembered1 = new ControllerStateLambda(controller, excludedList, (byte) 2);
                composer.updateRememberedValue(remembered1);
            }
            Function0 excludedListAction = (Function0) remembered1;
            boolean changed2 = composer.changedInstance(controller);
            Object remembered2 = composer.rememberedValue();
            if (changed2 || remembered2 == empty) {
                remembered2 = new ControllerTwoStateLambda(controller, excludedList, serverName, (byte) 0);
                composer.updateRememberedValue(remembered2);
            }
            MainScreens.exclusionsScreen(list3, str2, serverNameAction, excludedListAction, (Function0) remembered2, null, composer, 0);
            composer.endReplaceGroup();
        } else if (intValue != 2) {
            composer.startReplaceGroup(-181526426);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-836207823);
            Object remembered = composer.rememberedValue();
            if (remembered == empty) {
                // Captures only trafficMap, so it is remembered without keys.
                remembered = new StateActionLambda(trafficMap, (byte) 11);
                composer.updateRememberedValue(remembered);
            }
            Function0 trafficAction = (Function0) remembered;
            CoreScreens.coreScreen(this.coreManager, null, trafficAction, composer, 384);
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
