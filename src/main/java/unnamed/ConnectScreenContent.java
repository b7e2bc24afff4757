package unnamed;

import android.content.Context;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import com.talbenor.wireguard.model.WgProfile;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The FreeTURN dialog's body (ConnectScreenForm). The states come in the order the dialog keeps them: server
 * (peer), name, obfuscation profile, obfuscation key, client id, WireGuard config, VK link, pasted text, error.
 */
public final class ConnectScreenContent implements Function2 {
    public final Context context;
    public final WgProfile profile;
    public final MutableState server;
    public final MutableState name;
    public final MutableState obfProfile;
    public final MutableState obfKey;
    public final MutableState clientId;
    public final MutableState wgConfig;
    public final MutableState vkLink;
    public final MutableState rawConfig;
    public final MutableState error;

    public ConnectScreenContent(Context context, WgProfile profile, MutableState server, MutableState name, MutableState obfProfile,
            MutableState obfKey, MutableState clientId, MutableState wgConfig, MutableState vkLink, MutableState rawConfig,
            MutableState error) {
        this.context = context;
        this.profile = profile;
        this.server = server;
        this.name = name;
        this.obfProfile = obfProfile;
        this.obfKey = obfKey;
        this.clientId = clientId;
        this.wgConfig = wgConfig;
        this.vkLink = vkLink;
        this.rawConfig = rawConfig;
        this.error = error;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            ConnectScreenFormKt.ConnectScreenForm(this.context, this.profile, this.server, this.name, this.obfProfile, this.obfKey,
                    this.clientId, this.wgConfig, this.vkLink, this.rawConfig, this.error, DialogLambdas.freeTurnPasteContent, composer, 0, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
