/*
 * Draws small Compose content blocks (button labels, icon-and-text rows and badges), picking one
 * block by the byte given at construction. For most kinds, invoke casts its three arguments to a
 * RowScope receiver, a Composer and boxed Integer change flags. It then asks the composer whether
 * to execute, and skips to the group end if not. Kinds 2 and 27 build a vector icon on first use
 * and keep it in a static IconCache field that every instance reads. Kind 28 goes to a private
 * helper that takes its text style and color from composition locals. Every branch returns
 * Unit.INSTANCE.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloudKt;
import androidx.compose.material.icons.filled.ContentPasteKt;
import androidx.compose.material.icons.filled.CreateKt;
import androidx.compose.material.icons.filled.FileOpenKt;
import androidx.compose.material.icons.filled.LinkKt;
import androidx.compose.material.icons.filled.PlayArrowKt;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;
import androidx.compose.ui.graphics.vector.VectorKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The raw Function3 makes all three arguments arrive as Object. Each branch casts them itself, so
 * a receiver, composer or flags value of the wrong type fails at run time with ClassCastException,
 * not at compile time.
 */
public final class ActionContent implements Function3 {
    // Selects which content block invoke() renders.
    public final byte kind;


    /**
     * Any byte is accepted without a check. Values with no case of their own, such as 0, 1, 26, 29
     * or any negative byte, reach the default block and show the reset label.
     */
    public ActionContent(byte kind) {
        this.kind = kind;
    }
    /**
     * Renders the heading for kind 28. Its body differs from the ActionHolder cases: it reads
     * typography and theme color from the composer instead of using fixed values.
     */
    private final Object renderNetworkCores(Object scope, Object composer, Object changedFlags) {
        Composer comp = (Composer) composer;
        int intValue = (Integer) changedFlags;
        // Calling getClass on a null scope throws NullPointerException before anything is drawn.
        // Unlike the other kinds, the scope is never cast to RowScope here, so any non-null
        // receiver works.
        scope.getClass();
        // The first argument is false only when the flags masked with 0x11 equal 16 exactly.
        // Flags 16 or 48 give false; flags 0, 1 or 17 give true.
        if (comp.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
            // consume reads the current composition-local Typography, and titleMedium supplies the
            // base style. The text therefore follows whatever theme encloses this composition.
            TextStyle textStyle = comp.consume(TypographyKt.getLocalTypography()).getTitleMedium();
            FontWeight semiBold = FontWeight.Companion.getSemiBold();
            // This call passes both a theme color and a text style. Its trailing integers differ
            // from every other Texts.text call in this file because the set of supplied arguments
            // differs.
            Texts.text("Сетевые ядра", null, ColorSchemeColors.primary(comp.consume(ColorSchemeKt.getLocalColorScheme())), 0L, semiBold, null, 0L, 0L, 0, false, 0, 0, textStyle, comp, 1572870, 0, 131002);
        } else {
            // Skipping keeps the composer's group structure intact and leaves the content from the
            // previous execution in place.
            comp.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Each case repeats the same frame: cast, null check, execute-or-skip, return unit. Only the
     * drawn content differs between cases. When a new kind is added, it needs this frame so that
     * skipping keeps working.
     */
    @Override
    public final Object invoke(Object receiver, Object composer, Object changedFlags) {
        // The empty Modifier companion is the starting point for each size chain and padding chain
        // built below.
        Modifier.Companion modifier = Modifier.Companion;
        Unit unit = Unit.INSTANCE;
        // notSet is never reassigned, so "(flags & 0x11) != 16 ? true : notSet" is the same test
        // as "(flags & 0x11) != 16", used unchanged in every case.
        boolean notSet = false;
        // The byte selects the block. Cases 2 to 25 and 27 are drawn inline, 28 goes to
        // renderNetworkCores, and all other values use the default block.
        switch (kind) {
            case 2:
                 {
                    // This cast throws ClassCastException unless the caller passes a RowScope. The
                    // value is used only for the null check that follows.
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    // getClass serves as a null check. A null receiver throws NullPointerException
                    // here.
                    holder.getClass();
                    // When this is false, nothing below runs and skipToGroupEnd reuses the
                    // previous output.
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        ImageVector icon = IconCache.stopIcon;
                        // The icon is built on the first execution and stored in
                        // IconCache.stopIcon. Later executions reuse the stored instance and
                        // skip the path building.
                        if (icon == null) {
                             // The name marks this as the stop icon. All four sizes are 24, and
                             // the eighth argument is false. Kind 27 passes true there for its
                             // AutoMirrored icon.
                             ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Stop", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = VectorKt.getDefaultFillType();
                            SolidFill solid = new SolidFill(ColorConstants.black);
                            // The capacity of 32 only presizes the list, which gets five nodes.
                            ArrayList list = new ArrayList<>(32);
                            // Trace: start at (6,6), go right 12 to (18,6), down 12 to (18,18),
                            // left to x=6 at (6,18), then close back to (6,6). The result is a 12
                            // by 12 square centred in the 24 by 24 viewport.
                            list.add(new PathNode.MoveTo(6.0F, 6.0F));
                            list.add(new PathNode.RelativeHorizontalTo(12.0F));
                            list.add(new PathNode.RelativeVerticalTo(12.0F));
                            list.add(new PathNode.HorizontalTo(6.0F));
                            list.add(PathNode.Close.INSTANCE);
                            // All five nodes form a single path with one solid fill built from
                            // ColorConstants.black.
                            ImageVectorBuilder.addPath(builder, list, solid);
                            icon = builder.build();
                            // The cache is written only after build finishes, so later calls find
                            // either null or the finished icon.
                            IconCache.stopIcon = icon;
                        }
                        // The content description here ("Отключить", disconnect) is non-null and
                        // there is no size modifier. The flags 48 and 12 match kind 5, which has
                        // the same argument pattern.
                        MaterialIcon.show(icon, "Отключить", null, 0L, comp, 48, 12);
                        // The 6 dp spacer separates the icon from the "Стоп" (stop) label that
                        // follows in the row.
                        SpacerKt.Spacer(ModifierExt.width(6.0F), comp, 0);
                        // Semi-bold label with no size override. Kinds 3 and 5 pass the same
                        // trailing integers 1572870, 0, 262078 for this argument pattern.
                        Texts.text("Стоп", null, 0L, 0L, FontWeight.Companion.getSemiBold(), null, 0L, 0L, 0, false, 0, 0, null, comp, 1572870, 0, 262078);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // The spinner here is tinted from the theme color. Kind 4 passes 0L for
                        // that argument and uses size 18 dp instead of 16.
                        ProgressSpinner.show(ModifierExt.size(modifier, 16.0F), ColorSchemeColors.onErrorContainer(comp.consume(ColorSchemeKt.getLocalColorScheme())), 2.0F, 0L, 0, 0.0F, comp, 390, 56);
                        // The 8 dp gap after the spinner matches kind 4 and is wider than the 6 dp
                        // gap after icons in kinds 2 and 5.
                        SpacerKt.Spacer(ModifierExt.width(8.0F), comp, 0);
                        // The "Отмена" (cancel) label appears in kinds 3, 8, 14, 16 and 18. Only
                        // this kind pairs it with a spinner and a semi-bold weight, so changing
                        // one copy leaves the others as they are.
                        Texts.text("Отмена", null, 0L, 0L, FontWeight.Companion.getSemiBold(), null, 0L, 0L, 0, false, 0, 0, null, comp, 1572870, 0, 262078);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // Passing 0L for the color changes the last integer from 56 in kind 3 to
                        // 58 here. The two travel together with the arguments supplied.
                        ProgressSpinner.show(ModifierExt.size(modifier, 18.0F), 0L, 2.0F, 0L, 0, 0.0F, comp, 390, 58);
                        SpacerKt.Spacer(ModifierExt.width(8.0F), comp, 0);
                        // Kinds 4, 7, 10, 15, 24, 27 and the default set a text size through
                        // TextUnitKt.getSp. The plain-label kinds pass 0L there.
                        Texts.text("Остановка...", null, 0L, TextUnitKt.getSp(13), null, null, 0L, 0L, 0, false, 0, 0, null, comp, 24582, 0, 262126);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 5:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // PlayArrow comes from the library's Icons.Filled set, so nothing is
                        // cached in IconCache for this kind.
                        MaterialIcon.show(PlayArrowKt.getPlayArrow(Icons.Filled.INSTANCE), "Подключить", null, 0L, comp, 48, 12);
                        SpacerKt.Spacer(ModifierExt.width(6.0F), comp, 0);
                        // Semi-bold "Подключиться" (connect) label, with the icon's description
                        // "Подключить" passed one step above.
                        Texts.text("Подключиться", null, 0L, 0L, FontWeight.Companion.getSemiBold(), null, 0L, 0L, 0, false, 0, 0, null, comp, 1572870, 0, 262078);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 6:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // This is the plain-label pattern: only the text is supplied, with
                        // trailing integers 6, 0, 262142. Kinds 6, 8, 9, 12, 13, 14, 16, 17 and 18
                        // draw nothing but such a label.
                        Texts.text("Сохранить", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 7:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // The icon gets size 16 dp and no content description,
                        // unlike kinds 2 and 5, which pass a text.
                        MaterialIcon.show(ContentPasteKt.getContentPaste(Icons.Filled.INSTANCE), null, ModifierExt.size(modifier, 16.0F), 0L, comp, 432, 8);
                        SpacerKt.Spacer(ModifierExt.width(6.0F), comp, 0);
                        Texts.text("Вставить freeturn:// или JSON из буфера", null, 0L, TextUnitKt.getSp(12), null, null, 0L, 0L, 0, false, 0, 0, null, comp, 24582, 0, 262126);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 8:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // Same content as kinds 14, 16 and 18. Each kind is a separate block, so
                        // they can diverge if one is edited.
                        Texts.text("Отмена", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 9:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // Plain "Закрыть" (close) label with the shared plain-label integers.
                        Texts.text("Закрыть", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 10:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // Kinds 10 and 15 draw identical content: paste icon at 16 dp, 6 dp gap,
                        // "Из буфера" (from clipboard) at 12 sp.
                        MaterialIcon.show(ContentPasteKt.getContentPaste(Icons.Filled.INSTANCE), null, ModifierExt.size(modifier, 16.0F), 0L, comp, 432, 8);
                        SpacerKt.Spacer(ModifierExt.width(6.0F), comp, 0);
                        Texts.text("Из буфера", null, 0L, TextUnitKt.getSp(12), null, null, 0L, 0L, 0, false, 0, 0, null, comp, 24582, 0, 262126);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 11:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // The cloud icon at 16 dp goes with a 12 sp "WARP" label. Kind 19 uses the
                        // same icon at 18 dp with a full-size label.
                        MaterialIcon.show(CloudKt.getCloud(Icons.Filled.INSTANCE), null, ModifierExt.size(modifier, 16.0F), 0L, comp, 432, 8);
                        SpacerKt.Spacer(ModifierExt.width(6.0F), comp, 0);
                        Texts.text("WARP", null, 0L, TextUnitKt.getSp(12), null, null, 0L, 0L, 0, false, 0, 0, null, comp, 24582, 0, 262126);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 12:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // Plain "Загрузить" label, with no icon and no size or weight override.
                        Texts.text("Загрузить", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 13:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // Plain "Удалить" (delete) label drawn with the plain-label pattern.
                        Texts.text("Удалить", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 14:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // Third copy of the plain cancel label, identical to kinds 8, 16 and 18.
                        Texts.text("Отмена", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 15:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // Same content as kind 10, built again in full instead of shared.
                        MaterialIcon.show(ContentPasteKt.getContentPaste(Icons.Filled.INSTANCE), null, ModifierExt.size(modifier, 16.0F), 0L, comp, 432, 8);
                        SpacerKt.Spacer(ModifierExt.width(6.0F), comp, 0);
                        Texts.text("Из буфера", null, 0L, TextUnitKt.getSp(12), null, null, 0L, 0L, 0, false, 0, 0, null, comp, 24582, 0, 262126);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 16:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // Another plain cancel label, the same as in kinds 8, 14 and 18.
                        Texts.text("Отмена", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 17:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // Same content as kind 6: a plain "Сохранить" (save) label.
                        Texts.text("Сохранить", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 18:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // Last of the four plain cancel labels. Any of 8, 14, 16 or 18 can be
                        // changed without touching the others.
                        Texts.text("Отмена", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 19:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // Size 18 dp and an 8 dp spacer, while kinds 7, 10, 11 and 15 use 16 dp
                        // and 6 dp.
                        MaterialIcon.show(CloudKt.getCloud(Icons.Filled.INSTANCE), null, ModifierExt.size(modifier, 18.0F), 0L, comp, 432, 8);
                        SpacerKt.Spacer(ModifierExt.width(8.0F), comp, 0);
                        // The label keeps the default size and weight, unlike the 12 sp "WARP"
                        // label of kind 11.
                        Texts.text("Сгенерировать WARP (Cloudflare)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 20:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // Size 9 text is used only by the two badge kinds, 20 and 25. Both pad
                        // their text through withPadding.
                        long fontSize = TextUnitKt.getSp(9);
                        FontWeight semiBold = FontWeight.Companion.getSemiBold();
                        // withPadding wraps the empty modifier, so the padding is the only
                        // modifier on this badge text. Together with the 9 sp size and semi-bold
                        // weight, this gives the trailing integers 1597494, 0, 262060, which kind
                        // 25 shares.
                        Texts.text("ВЫБРАН", ModifierBuilders.withPadding(modifier, 4.0F, 0.0F, 2), 0L, fontSize, semiBold, null, 0L, 0L, 0, false, 0, 0, null, comp, 1597494, 0, 262060);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 21:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // Link icon at 18 dp with an 8 dp gap, the same layout as kind 19.
                        MaterialIcon.show(LinkKt.getLink(Icons.Filled.INSTANCE), null, ModifierExt.size(modifier, 18.0F), 0L, comp, 432, 8);
                        SpacerKt.Spacer(ModifierExt.width(8.0F), comp, 0);
                        // "Подписка (URL)" (subscription) label at default size.
                        Texts.text("Подписка (URL)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 22:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        MaterialIcon.show(ContentPasteKt.getContentPaste(Icons.Filled.INSTANCE), null, ModifierExt.size(modifier, 16.0F), 0L, comp, 432, 8);
                        SpacerKt.Spacer(ModifierExt.width(6.0F), comp, 0);
                        // Kinds 22 and 23 pass 1 in the eleventh argument where the others pass 0.
                        // That changes the last two integers to 24576 and 245742, while the first
                        // stays 24582.
                        Texts.text("Из буфера", null, 0L, TextUnitKt.getSp(12), null, null, 0L, 0L, 0, false, 1, 0, null, comp, 24582, 24576, 245742);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 23:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // The FileOpen icon from the library set replaces the paste icon. Size and
                        // gap are the same as in kind 22.
                        MaterialIcon.show(FileOpenKt.getFileOpen(Icons.Filled.INSTANCE), null, ModifierExt.size(modifier, 16.0F), 0L, comp, 432, 8);
                        SpacerKt.Spacer(ModifierExt.width(6.0F), comp, 0);
                        // "Из файла" (from file) uses the same argument pattern and integers as
                        // kind 22.
                        Texts.text("Из файла", null, 0L, TextUnitKt.getSp(12), null, null, 0L, 0L, 0, false, 1, 0, null, comp, 24582, 24576, 245742);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 24:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        MaterialIcon.show(CreateKt.getCreate(Icons.Filled.INSTANCE), null, ModifierExt.size(modifier, 16.0F), 0L, comp, 432, 8);
                        // This kind leaves a 4 dp gap, narrower than the 6 dp used by the other 16
                        // dp icon rows.
                        SpacerKt.Spacer(ModifierExt.width(4.0F), comp, 0);
                        // "Создать вручную" (create manually) at 12 sp with the shared sp-label
                        // integers.
                        Texts.text("Создать вручную", null, 0L, TextUnitKt.getSp(12), null, null, 0L, 0L, 0, false, 0, 0, null, comp, 24582, 0, 262126);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 25:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        long fontSize = TextUnitKt.getSp(9);
                        FontWeight semiBold = FontWeight.Companion.getSemiBold();
                        // Same badge layout as kind 20. Only the text "ПОДКЛЮЧЕНО" (connected)
                        // differs.
                        Texts.text("ПОДКЛЮЧЕНО", ModifierBuilders.withPadding(modifier, 4.0F, 0.0F, 2), 0L, fontSize, semiBold, null, 0L, 0L, 0, false, 0, 0, null, comp, 1597494, 0, 262060);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 27:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // This kind reads and writes its own IconCache field, separate from the
                        // stop icon of kind 2.
                        ImageVector icon = IconCache.altRouteIcon;
                        if (icon == null) {
                             // The eighth argument is true here and false for the stop icon,
                             // matching the AutoMirrored prefix in the name.
                             ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.AltRoute", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                            int fillType = VectorKt.getDefaultFillType();
                            SolidFill solid = new SolidFill(ColorConstants.black);
                             // Unlike kind 2, which fills a list by hand, this path goes through
                             // PathBuilder, whose nodes are handed to addPath below.
                             PathBuilder pathBuilder = new PathBuilder();
                            // First closed shape. From (9.78,11.16), a relative line gives
                            // (8.36,12.58). The curve ends at (6.57,9.64), the line at
                            // (8.51,9.15), and curveTo returns to the start at (9.78,11.16).
                            pathBuilder.moveTo(9.78F, 11.16F);
                            pathBuilder.lineToRelative(-1.42F, 1.42F);
                            pathBuilder.curveToRelative(-0.68F, -0.69F, -1.34F, -1.58F, -1.79F, -2.94F);
                            pathBuilder.lineToRelative(1.94F, -0.49F);
                            pathBuilder.curveTo(8.83F, 10.04F, 9.28F, 10.65F, 9.78F, 11.16F);
                            pathBuilder.close();
                            // Second closed shape: (11,6) to (7,2) to (3,6), then 3.02 to the
                            // right gives (6.02,6). The curve ends at (6.21,8.17), the relative
                            // line gives (8.15,7.68), the curve ends at (8.02,6), and
                            // horizontalLineTo returns to (11,6).
                            pathBuilder.moveTo(11.0F, 6.0F);
                            pathBuilder.lineTo(7.0F, 2.0F);
                            pathBuilder.lineTo(3.0F, 6.0F);
                            pathBuilder.horizontalLineToRelative(3.02F);
                            pathBuilder.curveTo(6.04F, 6.81F, 6.1F, 7.54F, 6.21F, 8.17F);
                            pathBuilder.lineToRelative(1.94F, -0.49F);
                            pathBuilder.curveTo(8.08F, 7.2F, 8.03F, 6.63F, 8.02F, 6.0F);
                            pathBuilder.horizontalLineTo(11.0F);
                            pathBuilder.close();
                            // Third closed shape, traced: (21,6) to (17,2) to (13,6), then right
                            // 2.99 to (15.99,6). Curves bring it to (13.45,11.88), (12.0,13.43)
                            // and (10.87,12.19), a line to (9.46,13.6), and a curve to (11,17).
                            pathBuilder.moveTo(21.0F, 6.0F);
                            pathBuilder.lineToRelative(-4.0F, -4.0F);
                            pathBuilder.lineToRelative(-4.0F, 4.0F);
                            pathBuilder.horizontalLineToRelative(2.99F);
                            pathBuilder.curveToRelative(-0.1F, 3.68F, -1.28F, 4.75F, -2.54F, 5.88F);
                            pathBuilder.curveToRelative(-0.5F, 0.44F, -1.01F, 0.92F, -1.45F, 1.55F);
                            pathBuilder.curveToRelative(-0.34F, -0.49F, -0.73F, -0.88F, -1.13F, -1.24F);
                            pathBuilder.lineTo(9.46F, 13.6F);
                            pathBuilder.curveTo(10.39F, 14.45F, 11.0F, 15.14F, 11.0F, 17.0F);
                            // All control points and the end of this relative curve are zero, as
                            // in the horizontal step that follows. The current point stays at
                            // (11,17), so these nodes add no visible geometry.
                            pathBuilder.curveToRelative(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
                            pathBuilder.horizontalLineToRelative(0.0F);
                            // Down 5 to (11,22), right 2 to (13,22), then back up 5 to (13,17).
                            // This forms the 2 unit wide stem at the bottom of the icon.
                            pathBuilder.verticalLineToRelative(5.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.verticalLineToRelative(-5.0F);
                            pathBuilder.curveToRelative(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
                            // The curves end at (14.79,13.37) and then (17.99,6.0).
                            // horizontalLineTo(21) returns to the shape's start at (21,6) before
                            // close.
                            pathBuilder.curveToRelative(0.0F, -2.02F, 0.71F, -2.66F, 1.79F, -3.63F);
                            pathBuilder.curveToRelative(1.38F, -1.24F, 3.08F, -2.78F, 3.2F, -7.37F);
                            pathBuilder.horizontalLineTo(21.0F);
                            pathBuilder.close();
                            // The cast needs getNodes to return an ArrayList. Any other List
                            // implementation would throw ClassCastException here.
                            ImageVectorBuilder.addPath(builder, (ArrayList) pathBuilder.getNodes(), solid);
                             icon = builder.build();
                            IconCache.altRouteIcon = icon;
                        }
                        // The icon was built with a 24 by 24 viewport and is drawn here at 16 dp
                        // with no content description.
                        MaterialIcon.show(icon, null, ModifierExt.size(modifier, 16.0F), 0L, comp, 432, 8);
                        SpacerKt.Spacer(ModifierExt.width(6.0F), comp, 0);
                        // "Делегирование" (delegation) uses 13 sp, the same size as kind 4, rather
                        // than the 12 sp of the other icon rows.
                        Texts.text("Делегирование", null, 0L, TextUnitKt.getSp(13), null, null, 0L, 0L, 0, false, 0, 0, null, comp, 24582, 0, 262126);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 28:
                // The flags and receiver are passed on unchanged. The helper returns Unit.INSTANCE
                // just as the inline cases do.
                return renderNetworkCores(receiver, composer, changedFlags);
            // This block covers every byte without a case, not only one intended kind.
            default:
                 {
                    RowScope holder = (RowScope) receiver;
                    Composer comp = (Composer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute((intValue & 0x11) != 16 ? true : notSet, intValue & 1)) {
                        // "Сбросить по умолчанию" (reset to default) at 12 sp, with the shared
                        // sp-label integers 24582, 0, 262126.
                        Texts.text("Сбросить по умолчанию", null, 0L, TextUnitKt.getSp(12), null, null, 0L, 0L, 0, false, 0, 0, null, comp, 24582, 0, 262126);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
