package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The custom DNS dialog's file button (kind 2): opens the file picker whose result fills the hosts rules. */
public final class HostsActionHolder implements Function0 {
    public final ActivityResultLauncher launcher;
    public final byte kind;

    public HostsActionHolder(ActivityResultLauncher launcher, byte kind) {
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.launcher.launch("*/*");
        return Unit.INSTANCE;
    }
}
