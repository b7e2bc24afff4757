/*
 * Coroutine body that passes a profile's stored raw configuration text to
 * ProfileDialogs.parseImportedConfig, together with the context and the nine state holders it
 * captured. create copies every captured value into a fresh instance bound to the given
 * continuation. invoke runs that copy's body at once and returns Unit. Nothing in the body
 * suspends, so the work finishes inside invoke.
 */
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

public final class LoadProfileConfigLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WgProfile profile;
    public final Context context;
    public final MutableState serverState;
    public final MutableState nameState;
    public final MutableState obfProfileState;
    public final MutableState obfKeyState;
    public final MutableState clientIdState;
    public final MutableState wgConfigState;
    public final MutableState vkLinkState;
    public final MutableState rawConfigState;
    public final MutableState errorState;

    public LoadProfileConfigLambda(WgProfile profile, Context context, MutableState serverState,
            MutableState nameState, MutableState obfProfileState, MutableState obfKeyState,
            MutableState clientIdState, MutableState wgConfigState, MutableState vkLinkState,
            MutableState rawConfigState, MutableState errorState, Continuation continuation) {
        // Arity 2 matches the two arguments invoke receives: the coroutine scope and the
        // continuation.
        super(2, continuation);
        this.profile = profile;
        this.context = context;
        this.serverState = serverState;
        this.nameState = nameState;
        this.obfProfileState = obfProfileState;
        this.obfKeyState = obfKeyState;
        this.clientIdState = clientIdState;
        this.wgConfigState = wgConfigState;
        this.vkLinkState = vkLinkState;
        this.rawConfigState = rawConfigState;
        this.errorState = errorState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies every captured reference into the new instance, so each run reads the same
        // profile, context and state holders.
        return new LoadProfileConfigLambda(this.profile, this.context, this.serverState, this.nameState, this.obfProfileState, this.obfKeyState, this.clientIdState, this.wgConfigState, this.vkLinkState, this.rawConfigState, this.errorState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance is built on each call, so every run gets its own continuation while
        // sharing the captured fields.
        LoadProfileConfigLambda lambda = (LoadProfileConfigLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value is a failed Result, before any state holder is touched.
        ResultKt.throwOnFailure(obj);
        WgProfile wgProfile = this.profile;
        // Does nothing when there is no profile or when its raw config is empty or whitespace
        // only; every state holder is then left unchanged.
        if (wgProfile != null && !StringsKt.isBlank(wgProfile.getRawConfig())) {
            MutableState errorState = this.errorState;
            WgProfile loadedProfile = this.profile;
            String rawConfig = loadedProfile.getRawConfig();
            ProfileDialogs.parseImportedConfig(loadedProfile, this.context, this.serverState, this.nameState, this.obfProfileState, this.obfKeyState, this.clientIdState, this.wgConfigState, this.vkLinkState, this.rawConfigState, errorState, rawConfig);
        }
        return Unit.INSTANCE;
    }
}
