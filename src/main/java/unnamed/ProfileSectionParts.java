/*
 * Builds the composable lambdas that the profile editor body reuses, once during class
 * initialisation. Each one wraps a LabelSection with fixed text, or an ActionContent or
 * MenuEntryLambda with a fixed kind byte. Every wrapper goes into composableLambdaInstance with
 * its own constant key and tracked set to false. Callers share these instances rather than
 * creating new ones on each composition.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The fixed labels and button contents of the profile editor's body (ProfileSection).
 */
public final class ProfileSectionParts {
    /**
     * All four LabelSection values take byte 0; only their text differs.
     */
    public static final Function2 nameLabel = ComposableLambdaKt.composableLambdaInstance(-1318456401, false, new LabelSection("Название профиля", (byte) 0));
    /** "Из буфера" with the paste icon */
    public static final Function3 importButtonContent = ComposableLambdaKt.composableLambdaInstance(1650362283, false, new ActionContent((byte) 10));
    /** "WARP" with the cloud icon */
    public static final Function3 extraButtonContent = ComposableLambdaKt.composableLambdaInstance(-707215092, false, new ActionContent((byte) 11));
    public static final Function2 linkLabel = ComposableLambdaKt.composableLambdaInstance(1255081005, false, new LabelSection("Ссылка на звонок VK", (byte) 0));
    public static final Function2 linkPlaceholder = ComposableLambdaKt.composableLambdaInstance(-1377444306, false, new LabelSection("https://vk.com/call/join/...", (byte) 0));
    public static final Function2 linkSupportingText = ComposableLambdaKt.composableLambdaInstance(284998703, false, new LabelSection("Ссылка записывается в конфигурацию", (byte) 0));
    /** the paste icon (VkLinkPasteIcon's button) */
    public static final Function2 pasteIcon = ComposableLambdaKt.composableLambdaInstance(-1947520464, false, new MenuEntryLambda((byte) 13));

    /**
     * The private constructor leaves the class as a holder of static values only.
     */
    private ProfileSectionParts() {}
}
