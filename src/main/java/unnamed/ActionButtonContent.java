/*
 * Draws one small piece of button or menu content, either an icon or a text label, and picks which
 * one from a byte id fixed when the object is built. Callers pass a Composer and an Integer to
 * invoke. Each branch asks the composer through shouldExecute whether to draw; if so it emits its
 * icon or text, and if not it calls skipToGroupEnd. Colours for tinted icons and red labels are
 * read from the current colour scheme through composer.consume on LocalColorScheme. Two branches
 * build vector icons by hand the first time they run and keep them in static IconCache fields that
 * every instance shares.
 */
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.AddKt;
import androidx.compose.material.icons.filled.AutoAwesomeKt;
import androidx.compose.material.icons.filled.ClearKt;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material.icons.filled.DeleteKt;
import androidx.compose.material.icons.filled.EditKt;
import androidx.compose.material.icons.filled.LinkKt;
import androidx.compose.material.icons.filled.MoreVertKt;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.material.icons.filled.ShareKt;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;
import androidx.compose.ui.graphics.vector.VectorKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Each instance is a fixed Function2 that the composer can call again on each recomposition, and
 * it always yields the same content because id never changes after construction.
 */
public final class ActionButtonContent implements Function2 {
    /**
     * Selects the branch in invoke. Values 0 to 28 each have their own case, and any other value
     * falls through to the default search label. Because byte is signed, that includes negative
     * ids such as -1.
     */
    public final byte id;

    /**
     * Stores the id without a range check, so an id that no case handles is still accepted and
     * later draws the default text.
     */
    public ActionButtonContent(byte id) {
        this.id = id;
    }

    /**
     * Expects obj to be a Composer and obj2 an Integer; anything else fails with
     * ClassCastException, and a null obj2 fails when it is unboxed. Every branch returns
     * Unit.INSTANCE, whether it drew or skipped.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Base of every size modifier chain below; each icon case that sizes its icon starts from
        // this companion and wraps it with ModifierExt.size.
        Modifier.Companion modifier = Modifier.Companion;
        // Shared return value, so every branch hands back the same Unit instance.
        Unit kotlinUnit = Unit.INSTANCE;
        // Case bodies repeat one pattern: cast obj, test the bits of obj2 with shouldExecute, then
        // draw or skip. Each case must return, or it would fall into the next.
        switch (this.id) {
            case 0: {
                Composer composer = (Composer) obj;
                // The first argument is false only when the low two bits of obj2 equal 2. For
                // example, 2 gives false and 3 gives true, while bit 0 goes through unchanged as
                // the second argument.
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    ImageVector moreVertIcon = MoreVertKt.getMoreVert(Icons.Filled.INSTANCE);
                    // Primary colour with its alpha set to 0.7, which gives a dimmer tint than ids
                    // 11 and 15, where the same icon uses the full primary colour at size 20.
                    long tint = ColorOps.withAlpha(0.7F, ColorSchemeColors.primary(composer.consume(ColorSchemeKt.getLocalColorScheme())));
                    // Gives the icon a content description and an 18 size modifier.
                    MaterialIcon.show(moreVertIcon, "Действия", ModifierExt.size(modifier, 18.0F), tint, composer, 432, 0);
                } else {
                    // When the composer declines to execute, this keeps whatever the group emitted
                    // before instead of emitting new nodes for it.
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 1: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    // Plain label: only the string and the composer are real arguments, and the
                    // others are null, zero or false.
                    Texts.text("Выбрать конфигурацию", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 2: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    // Built only when the cache field is null and then stored back, so later calls
                    // reuse the same ImageVector instead of rebuilding the path.
                    ImageVector imageVector = IconCache.checkIcon;
                    if (imageVector == null) {
                        // Builder for a 24 by 24 icon whose viewport is also 24 by 24, so the path
                        // coordinates below map one to one onto the icon's size.
                        ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Filled.Check", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = VectorKt.getDefaultFillType();
                        SolidFill fill = new SolidFill(ColorConstants.black);
                        // Capacity 32 is more than the seven nodes added. Traced, the path starts
                        // at (9, 16.17), goes to (4.83, 12), moves by (-1.42, 1.41) to (3.41,
                        // 13.41), then to (9, 19), to (21, 7), and by (-1.41, -1.41) to (19.59,
                        // 5.59), then closes back to the start.
                        ArrayList list = new ArrayList<>(32);
                        list.add(new PathNode.MoveTo(9.0f, 16.17f));
                        list.add(new PathNode.LineTo(4.83f, 12.0f));
                        list.add(new PathNode.RelativeLineTo(-1.42f, 1.41f));
                        list.add(new PathNode.LineTo(9.0f, 19.0f));
                        list.add(new PathNode.LineTo(21.0f, 7.0f));
                        list.add(new PathNode.RelativeLineTo(-1.41f, -1.41f));
                        list.add(PathNode.Close.INSTANCE);
                        // Adds the node list as one path filled with the solid black paint made
                        // above.
                        ImageVectorBuilder.addPath(imageVectorBuilder, list, fill);
                        imageVector = imageVectorBuilder.build();
                        // The static field is shared, so every later invocation from any instance
                        // skips the build branch.
                        IconCache.checkIcon = imageVector;
                    }
                    // No content description is passed here, unlike the drawing paths that label
                    // their icons.
                    MaterialIcon.show(imageVector, null, ModifierExt.size(modifier, 18.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 3: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    Texts.text("Редактировать", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 4: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    // Edit icon at 18 with no description or tint, following the same call shape
                    // as ids 6, 13, 17 and 19.
                    MaterialIcon.show(EditKt.getEdit(Icons.Filled.INSTANCE), null, ModifierExt.size(modifier, 18.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 5: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    // Text-only label using the same default arguments as id 1.
                    Texts.text("Скопировать конфиг", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 6: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    // Share icon at 18 with no description. Id 27 draws the same icon at size 20
                    // with a description.
                    MaterialIcon.show(ShareKt.getShare(Icons.Filled.INSTANCE), null, ModifierExt.size(modifier, 18.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 7: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    // Reads the error colour so the label below can be drawn in it.
                    long danger = ColorSchemeColors.error(composer.consume(ColorSchemeKt.getLocalColorScheme()));
                    // The error colour goes in as the third argument, and the last integer differs
                    // from the plain-label cases that leave that slot at 0.
                    Texts.text("Удалить конфигурацию", null, danger, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            // Ids 8, 9 and 21 draw the same delete icon in the danger colour at the same
            // size; changing one of them does not change the others.
            case 8: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    ImageVector deleteIcon = DeleteKt.getDelete(Icons.Filled.INSTANCE);
                    // Same error colour as the delete labels, so this icon matches the id 7 text
                    // beside it.
                    long danger = ColorSchemeColors.error(composer.consume(ColorSchemeKt.getLocalColorScheme()));
                    MaterialIcon.show(deleteIcon, null, ModifierExt.size(modifier, 18.0F), danger, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 9: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    ImageVector deleteIcon = DeleteKt.getDelete(Icons.Filled.INSTANCE);
                    long danger = ColorSchemeColors.error(composer.consume(ColorSchemeKt.getLocalColorScheme()));
                    MaterialIcon.show(deleteIcon, null, ModifierExt.size(modifier, 18.0F), danger, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 10: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    // Auto-awesome icon tinted with the tertiary colour, drawn at 20 rather than
                    // the more common 18.
                    ImageVector generateIcon = AutoAwesomeKt.getAutoAwesome(Icons.Filled.INSTANCE);
                    long accent = ColorSchemeColors.tertiary(composer.consume(ColorSchemeKt.getLocalColorScheme()));
                    // Carries its own content description, unlike the undescribed 18-size icons.
                    MaterialIcon.show(generateIcon, "Сгенерировать WARP", ModifierExt.size(modifier, 20.0F), accent, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 11: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    ImageVector moreVertIcon = MoreVertKt.getMoreVert(Icons.Filled.INSTANCE);
                    // Full primary colour, with no alpha change as in id 0.
                    long primary = ColorSchemeColors.primary(composer.consume(ColorSchemeKt.getLocalColorScheme()));
                    MaterialIcon.show(moreVertIcon, "Действия с WARP", ModifierExt.size(modifier, 20.0F), primary, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 12: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    // Plain label built the same way as id 1.
                    Texts.text("Сгенерировать ещё", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 13: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    // Add icon with the same arguments as ids 4, 17 and 19.
                    MaterialIcon.show(AddKt.getAdd(Icons.Filled.INSTANCE), null, ModifierExt.size(modifier, 18.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 14: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    long danger = ColorSchemeColors.error(composer.consume(ColorSchemeKt.getLocalColorScheme()));
                    // Unlike id 7, this passes a semi-bold font weight as the fifth argument as
                    // well as the error colour, and the integers after the composer change
                    // accordingly.
                    Texts.text("Удалить все WARP", null, danger, 0L, FontWeight.Companion.getSemiBold(), null, 0L, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262074);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 15: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    ImageVector moreVertIcon = MoreVertKt.getMoreVert(Icons.Filled.INSTANCE);
                    long primary = ColorSchemeColors.primary(composer.consume(ColorSchemeKt.getLocalColorScheme()));
                    // Same icon, colour and size as id 11; only the content description differs.
                    MaterialIcon.show(moreVertIcon, "Действия с подпиской", ModifierExt.size(modifier, 20.0F), primary, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 16: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    // Plain label with default arguments.
                    Texts.text("Обновить подписку", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 17: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    // Refresh icon at 18 with no tint; id 22 draws the same icon without a size
                    // and with a tertiary tint and a description.
                    MaterialIcon.show(RefreshKt.getRefresh(Icons.Filled.INSTANCE), null, ModifierExt.size(modifier, 18.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 18: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    // Plain label with default arguments.
                    Texts.text("Скопировать URL", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 19: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    // Link icon, sized and passed like ids 4 and 13.
                    MaterialIcon.show(LinkKt.getLink(Icons.Filled.INSTANCE), null, ModifierExt.size(modifier, 18.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 20: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    long danger = ColorSchemeColors.error(composer.consume(ColorSchemeKt.getLocalColorScheme()));
                    // Same styling as id 14: error colour, semi-bold and the same trailing
                    // integers.
                    Texts.text("Удалить подписку", null, danger, 0L, FontWeight.Companion.getSemiBold(), null, 0L, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262074);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 21: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    ImageVector deleteIcon = DeleteKt.getDelete(Icons.Filled.INSTANCE);
                    long danger = ColorSchemeColors.error(composer.consume(ColorSchemeKt.getLocalColorScheme()));
                    MaterialIcon.show(deleteIcon, null, ModifierExt.size(modifier, 18.0F), danger, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 22: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    ImageVector refreshIcon = RefreshKt.getRefresh(Icons.Filled.INSTANCE);
                    // Passes null where most icon cases pass an 18 or 20 size modifier, and its
                    // trailing integers differ to match.
                    MaterialIcon.show(refreshIcon, "Обновить ядра с сервера", null, ColorSchemeColors.tertiary(composer.consume(ColorSchemeKt.getLocalColorScheme())), composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 23: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    // The only label that sets a text size: 12 sp goes in as the fourth argument,
                    // and the trailing integers differ from the plain labels to match.
                    Texts.text("Вставьте ссылку: vless://, hysteria2://, wg://, vmess://...", null, 0L, TextUnitKt.getSp(12), null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262126);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 24: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    // Size 16, the smallest modifier in this class, with its own content
                    // description.
                    MaterialIcon.show(ClearKt.getClear(Icons.Filled.INSTANCE), "Очистить", ModifierExt.size(modifier, 16.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 25: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    // Ids 25 and 26 are identical: a close icon with a description, no size
                    // modifier and the same trailing integers as each other.
                    MaterialIcon.show(CloseKt.getClose(Icons.Filled.INSTANCE), "Закрыть", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 26: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    MaterialIcon.show(CloseKt.getClose(Icons.Filled.INSTANCE), "Закрыть", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 27: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    // Share icon with a description at size 20, which differs from id 6.
                    MaterialIcon.show(ShareKt.getShare(Icons.Filled.INSTANCE), "Поделиться", ModifierExt.size(modifier, 20.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 28: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    // Cached in IconCache.deleteSweepIcon on first use, the same way id 2
                    // caches its check icon.
                    ImageVector deleteSweepIcon = IconCache.deleteSweepIcon;
                    if (deleteSweepIcon == null) {
                        // Same 24 by 24 builder setup as id 2, under a different name string.
                        ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Filled.DeleteSweep", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = VectorKt.getDefaultFillType();
                        SolidFill fill = new SolidFill(ColorConstants.black);
                        // Unlike id 2, this builds nodes through PathBuilder calls, and its node
                        // list is handed to addPath once the path is done.
                        PathBuilder pathBuilder = new PathBuilder();
                        // Three horizontal bars, each 2 units tall, starting at x 15. This one
                        // runs from (15, 16) to (19, 18); the next two reach x 22 at y 8 and x 21
                        // at y 12.
                        pathBuilder.moveTo(15.0f, 16.0f);
                        pathBuilder.horizontalLineToRelative(4.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.horizontalLineToRelative(-4.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(15.0f, 8.0f);
                        pathBuilder.horizontalLineToRelative(7.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.horizontalLineToRelative(-7.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(15.0f, 12.0f);
                        pathBuilder.horizontalLineToRelative(6.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.horizontalLineToRelative(-6.0f);
                        pathBuilder.close();
                        // Can body: from (3, 18) a relative curve ends at (5, 20), then across to
                        // (11, 20), another curve ends at (13, 18), then up to (13, 8), left to
                        // (3, 8) and up by 10 back to (3, 18).
                        pathBuilder.moveTo(3.0f, 18.0f);
                        pathBuilder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.horizontalLineToRelative(6.0f);
                        pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.lineTo(13.0f, 8.0f);
                        pathBuilder.lineTo(3.0f, 8.0f);
                        pathBuilder.verticalLineToRelative(10.0f);
                        pathBuilder.close();
                        // Lid: from (14, 5) left to (11, 5), diagonally to (10, 4), across to (6,
                        // 4), down to (5, 5), then (2, 5), down 2 to (2, 7) and right 12 to (14,
                        // 7) before closing.
                        pathBuilder.moveTo(14.0f, 5.0f);
                        pathBuilder.horizontalLineToRelative(-3.0f);
                        pathBuilder.lineToRelative(-1.0f, -1.0f);
                        pathBuilder.lineTo(6.0f, 4.0f);
                        pathBuilder.lineTo(5.0f, 5.0f);
                        pathBuilder.lineTo(2.0f, 5.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.horizontalLineToRelative(12.0f);
                        pathBuilder.close();
                        // The result of getNodes is cast to ArrayList to match the parameter type
                        // that addPath expects here.
                        ImageVectorBuilder.addPath(imageVectorBuilder, (ArrayList) pathBuilder.getNodes(), fill);
                        deleteSweepIcon = imageVectorBuilder.build();
                        // Stored once so later draws reuse the built vector, matching the check
                        // icon cache.
                        IconCache.deleteSweepIcon = deleteSweepIcon;
                    }
                    // Drawn at 20 with a content description, and with the same trailing integers
                    // as the other described icons passed a size modifier.
                    MaterialIcon.show(deleteSweepIcon, "Очистить буфер", ModifierExt.size(modifier, 20.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            // Catches every id outside 0 to 28, so an unexpected id renders this search label
            // instead of throwing.
            default: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((((Integer) obj2) & 3) != 2, ((Integer) obj2) & 1)) {
                    // Plain label built with the same default arguments as the other text cases.
                    Texts.text("Поиск (тег, текст, PID)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
        }
    }
}
