/*
 * Supplies a card button's icon slot through the static show. Both this class and
 * SubscriptionPingContent call show with their own busy flag, icon and description, so the two
 * buttons look alike and switch between spinner and icon the same way.
 */
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Icon content of the subscription card's refresh button (kind 0, the only kind created): a spinner while the
 * subscription is refreshing (active), else the refresh icon.
 */
public final class SubscriptionRefreshContent implements Function2 {
    public final byte kind;
    public final boolean active;

    public SubscriptionRefreshContent(byte kind, boolean active) {
        this.kind = kind;
        this.active = active;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        show((Composer) composerArg, (Integer) changedArg, this.active, RefreshKt.getRefresh(Icons.Filled.INSTANCE), "Обновить подписку");
        return Unit.INSTANCE;
    }

    /** A card button's icon: a small spinner while busy, else the icon (20 dp). */
    static void show(Composer composer, int changed, boolean busy, ImageVector icon, String description) {
        // Skipping uses the caller's flags: when they show no change and the composer allows it,
        // the previous spinner or icon is kept.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            Modifier.Companion modifier = Modifier.Companion;
            if (busy) {
                // Each branch opens its own replace group with its own key, so switching between
                // spinner and icon replaces the content rather than reusing one branch's slots for
                // the other; one endReplaceGroup closes whichever group was opened.
                composer.startReplaceGroup(-1483729301);
                ProgressSpinner.show(ModifierExt.size(modifier, 18.0F), 0L, 2.0F, 0L, 0, 0.0F, composer, 390, 58);
            } else {
                composer.startReplaceGroup(-1483501262);
                MaterialIcon.show(icon, description, ModifierExt.size(modifier, 20.0F), 0L, composer, 384, 8);
            }
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
    }
}
