/*
 * Turns a switch change into a system settings intent. Switched on, it asks the system to exempt
 * this package from battery optimisation; switched off, it opens the general optimisation
 * settings.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The battery-optimisation switch of the settings dialog (kind 26): switching it on asks the system to exempt
 * the app, switching it off opens the system list where the exemption is withdrawn.
 */
public final class BatteryOptimizationSwitch implements Function1 {
    public final Context context;
    public final byte kind;

    public BatteryOptimizationSwitch(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object checked) {
        // The request intent carries "package:" plus this app's package name as its data, so the
        // system dialog targets this app.
        Intent intent = (Boolean) checked
                ? new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + this.context.getPackageName()))
                : new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        // NEW_TASK lets the activity start from a context that is not an Activity.
        this.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return Unit.INSTANCE;
    }
}
