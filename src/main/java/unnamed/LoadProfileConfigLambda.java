package unnamed;

import android.content.Context;
import com.talbenor.wireguard.model.WgProfile;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that fills the dialog's state holders from a profile's raw config. It does
 * nothing when the profile is null or its config is blank, so the states keep their current
 * values.
 */
public final class LoadProfileConfigLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WgProfile profile;
    public final Context context;
    public final MutableState configState;
    public final MutableState nameState;
    public final MutableState dnsState;
    public final MutableState mtuState;
    public final MutableState keyState;
    public final MutableState addressState;
    public final MutableState peersState;
    public final MutableState statsState;
    public final MutableState flagState;

    public LoadProfileConfigLambda(WgProfile wgProfile, Context context, MutableState configState,
            MutableState nameState, MutableState dnsState, MutableState mtuState,
            MutableState keyState, MutableState addressState, MutableState peersState,
            MutableState statsState, MutableState flagState, Continuation continuation) {
        super(2, continuation);
        this.profile = wgProfile;
        this.context = context;
        this.configState = configState;
        this.nameState = nameState;
        this.dnsState = dnsState;
        this.mtuState = mtuState;
        this.keyState = keyState;
        this.addressState = addressState;
        this.peersState = peersState;
        this.statsState = statsState;
        this.flagState = flagState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadProfileConfigLambda(this.profile, this.context, this.configState, this.nameState, this.dnsState, this.mtuState, this.keyState, this.addressState, this.peersState, this.statsState, this.flagState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body once and always returns Unit; the body shown never suspends, so running it
        // directly completes it.
        LoadProfileConfigLambda lambda = (LoadProfileConfigLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result passed in is rethrown before any state is touched.
        ResultKt.throwOnFailure(obj);
        WgProfile wgProfile = this.profile;
        // null, "" and "   " all skip parsing; only a non-blank config is handed to the parser.
        if (wgProfile != null && !StringsKt.isBlank(wgProfile.getRawConfig())) {
            MutableState flagState = this.flagState;
            WgProfile loadedProfile = this.profile;
            String rawConfig = loadedProfile.getRawConfig();
            ProfileDialogs.parseImportedConfig(loadedProfile, this.context, this.configState, this.nameState, this.dnsState, this.mtuState, this.keyState, this.addressState, this.peersState, this.statsState, flagState, rawConfig);
        }
        return Unit.INSTANCE;
    }
}
