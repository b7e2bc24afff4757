/*
 * Builds each label, icon and button content once as a static composable lambda, so every
 * composition that uses one receives the same instance. Most wrap DnsTextContent, MenuEntryLambda
 * or ActionContent, whose byte mode chooses what is drawn. The three inline lambdas draw either an
 * icon, a spacer and a text, or a single help text. Each instance gets its own key from a
 * descending run starting at -1102369521.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.AddKt;
import androidx.compose.material.icons.filled.BugReportKt;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The labels, icons and button contents of the settings and strategy screens, each a composable lambda created
 * once: most are the shared label lambdas DnsTextContent, MenuEntryLambda and ActionContent of the same text.
 */
public final class Callbacks {
    // the settings dialog (VpnSettingsContent)
    public static final Function2 socksAddressLabel = label(-1102369521, new DnsTextContent((byte) 5));
    /**
     * DnsTextContent instances differ only in their mode byte, so pointing a field at another text
     * means changing that byte, not the key.
     */
    public static final Function2 customDnsLabel = label(-1102369522, new DnsTextContent((byte) 8));
    public static final Function2 customDnsPlaceholder = label(-1102369523, new DnsTextContent((byte) 9));
    public static final Function2 relayUrlLabel = label(-1102369524, new DnsTextContent((byte) 10));
    public static final Function2 relayUrlPlaceholder = label(-1102369525, new DnsTextContent((byte) 3));
    public static final Function2 relayTokenLabel = label(-1102369526, new DnsTextContent((byte) 11));
    public static final Function2 dnsSettingsIcon = label(-1102369527, new DnsTextContent((byte) 7));
    public static final Function2 providerSettingsIcon = label(-1102369528, new DnsTextContent((byte) 6));
    /**
     * Draws, in a row, an 18dp bug icon, an 8dp gap and the label, but only when the flags do not
     * mark the call as skippable.
     */
    public static final Function3 debugButtonContent = label(-1102369529,
            (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, flags) -> {
                if (composer.shouldExecute((flags & 0x11) != 16, flags & 1)) {
                    MaterialIcon.show(BugReportKt.getBugReport(Icons.Filled.INSTANCE), null, ModifierExt.size(Modifier.Companion, 18.0f), 0L, composer, 432, 8);
                    SpacerKt.Spacer(ModifierExt.width(8.0f), composer, 6);
                    Texts.text("Журнал отладки", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    // When skipped, the row keeps what it drew last time.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    // the custom DNS dialog (SettingsScreenLambda kinds 2 and 3)
    public static final Function3 saveButtonContent = label(-1102369530, new ActionContent((byte) 6));
    public static final Function2 dohOptionLabel = label(-1102369531, new DnsTextContent((byte) 13));
    public static final Function2 dotOptionLabel = label(-1102369532, new DnsTextContent((byte) 14));
    public static final Function2 udpOptionLabel = label(-1102369533, new DnsTextContent((byte) 15));
    public static final Function2 firstInputLabel = label(-1102369534, new DnsTextContent((byte) 16));
    /**
     * These five use MenuEntryLambda modes 24 to 28, in field order; the hosts button below uses
     * mode 29.
     */
    public static final Function2 firstInputPlaceholder = label(-1102369535, new MenuEntryLambda((byte) 24));
    public static final Function2 secondInputLabel = label(-1102369536, new MenuEntryLambda((byte) 25));
    public static final Function2 secondInputPlaceholder = label(-1102369537, new MenuEntryLambda((byte) 26));
    public static final Function2 thirdInputLabel = label(-1102369538, new MenuEntryLambda((byte) 27));
    public static final Function2 thirdInputPlaceholder = label(-1102369539, new MenuEntryLambda((byte) 28));
    public static final Function2 hostsInputLabel = label(-1102369540, new DnsTextContent((byte) 1));
    public static final Function2 hostsInputPlaceholder = label(-1102369541, new DnsTextContent((byte) 2));
    public static final Function2 hostsButtonContent = label(-1102369542, new MenuEntryLambda((byte) 29));
    public static final Function2 hostsExtraButtonContent = label(-1102369543, new DnsTextContent((byte) 0));

    // the strategy editor (SettingsScreenLambda default kind, StrategyCard) and the strategy list
    public static final Function2 upperInputLabel = label(-1102369544, new DnsTextContent((byte) 28));
    public static final Function2 lowerInputLabel = label(-1102369545, new DnsTextContent((byte) 29));
    public static final Function2 chainInputLabel = label(-1102369546, new DnsTextContent((byte) 25));
    public static final Function2 leftInputLabel = label(-1102369547, new DnsTextContent((byte) 26));
    public static final Function2 rightInputLabel = label(-1102369548, new DnsTextContent((byte) 27));
    /**
     * A help text in small body typography for the strategy column: steps run in order joined by
     * "->", FakeTTL takes auto or a number, and PreJunk is a junk-packet size in bytes.
     */
    public static final Function3 cardContent = label(-1102369549,
            (Function3<ColumnScope, Composer, Integer, Unit>) (scope, composer, flags) -> {
                if (composer.shouldExecute((flags & 0x11) != 16, flags & 1)) {
                    Texts.text("Шаги выполняются по порядку и соединяются «->». FakeTTL — auto или число, PreJunk — размер мусорного пакета в байтах.",
                            ModifierBuilders.withPadding(Modifier.Companion, 12.0f, 10.0f, 0), 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                            composer.consume(TypographyKt.getLocalTypography()).getBodySmall(), composer, 54, 0, 131068);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });
    /**
     * ActionContent mode 8 supplies the editor's cancel content.
     */
    public static final Function3 cancelButtonContent = label(-1102369550, new ActionContent((byte) 8));
    public static final Function2 editIconContent = label(-1102369552, new DnsTextContent((byte) 17));
    public static final Function2 deleteIconContent = label(-1102369553, new DnsTextContent((byte) 18));
    /**
     * Uses the same layout as the debug button: an 18dp add icon, an 8dp gap and the label.
     */
    public static final Function3 addStrategyButtonContent = label(-1102369554,
            (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, flags) -> {
                if (composer.shouldExecute((flags & 0x11) != 16, flags & 1)) {
                    MaterialIcon.show(AddKt.getAdd(Icons.Filled.INSTANCE), null, ModifierExt.size(Modifier.Companion, 18.0f), 0L, composer, 432, 8);
                    SpacerKt.Spacer(ModifierExt.width(8.0f), composer, 6);
                    Texts.text("Новая стратегия", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    /**
     * Wraps the content in an untracked composable lambda under the given key. Keys must stay
     * unique so Compose can tell the groups apart.
     */
    private static ComposableLambda label(int key, Object content) {
        return ComposableLambdaKt.composableLambdaInstance(key, false, content);
    }

    /**
     * Holds only static fields and is never instantiated.
     */
    private Callbacks() {}
}
