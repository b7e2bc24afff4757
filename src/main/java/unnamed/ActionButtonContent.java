package unnamed;

import java.util.ArrayList;

/**
 * Holds one byte id that selects which menu label or icon invoke draws; every instance shares the
 * single invoke body below, so changing a case changes every caller built with that id.
 */
public final class ActionButtonContent implements BinaryFunction {
    public final byte id;

    public ActionButtonContent(byte b) {
        this.id = b;
    }

    /**
     * Expects obj to be a UiComposer and obj2 an Integer; anything else fails with
     * ClassCastException, and a null obj2 fails when it is unboxed. Every branch returns
     * KotlinUnit.instance, whether it drew or skipped.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        KotlinUnit kotlinUnit = KotlinUnit.instance;
        // Cases 0 to 28 are explicit. Any other byte value, including negatives, falls to the
        // default and shows the search label, so a new id must get its own case or it silently
        // renders as search.
        switch (this.id) {
            case 0: {
                UiComposer composer = (UiComposer) obj;
                // The second argument is false only when the low two bits of obj2 equal 2. For
                // example, 2 gives false and 3 gives true, while bit 0 goes through unchanged as
                // the first argument.
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    VectorIcon moreVertIcon = VpnUtils.getMoreVertIcon();
                    // The theme's primary colour with alpha set to 0.7, so this icon looks dimmer
                    // than the full-primary action icons in cases 11 and 15.
                    long tint = ColorUtils.copyWithAlpha(0.7F, ((ResourceColorValue) composer.consume(ThemeLocals.LocalAppColors)).primary);
                    IconUi.icon(moreVertIcon, "Действия", ModifierExt.padding(modifier, 18.0F), tint, composer, 432, 0);
                } else {
                    // The skip path must still call skipToGroupEnd so the composer's group is
                    // closed. Every case repeats this pair, and a new case needs it too.
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 1: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    TextUi.text("Выбрать конфигурацию", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 2: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    // Built only when the cache field is null and then stored back, so later calls
                    // reuse the same VectorIcon instead of rebuilding the path.
                    VectorIcon imageVector = CachedIcons.checkIcon;
                    if (imageVector == null) {
                        // Uses a 24 by 24 size and viewport, so the path coordinates below are in
                        // a 0 to 24 grid.
                        VectorIconBuilder imageVectorBuilder = new VectorIconBuilder("Filled.Check", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int defaultColorValue = ColorValues.DEFAULT;
                        SolidFill fill = new SolidFill(ColorUtils.BLACK);
                        ArrayList list = new ArrayList<>(32);
                        // Relative nodes are offsets from the previous point. The tick runs (9,
                        // 16.17) to (4.83, 12), then by (-1.42, 1.41) to (3.41, 13.41), on to (9,
                        // 19) and (21, 7), then by (-1.41, -1.41) to (19.59, 5.59), and closes
                        // back to the start.
                        list.add(new MoveToNode(9.0f, 16.17f));
                        list.add(new LineToNode(4.83f, 12.0f));
                        list.add(new RelativeLineToNode(-1.42f, 1.41f));
                        list.add(new LineToNode(9.0f, 19.0f));
                        list.add(new LineToNode(21.0f, 7.0f));
                        list.add(new RelativeLineToNode(-1.41f, -1.41f));
                        list.add(CloseNode.INSTANCE);
                        VectorIconBuilder.addPath(imageVectorBuilder, list, fill);
                        imageVector = imageVectorBuilder.build();
                        // Stored only after build() returns, so the cache never holds a half-built
                        // icon.
                        CachedIcons.checkIcon = imageVector;
                    }
                    IconUi.icon(imageVector, null, ModifierExt.padding(modifier, 18.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 3: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    TextUi.text("Редактировать", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 4: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    IconUi.icon(UiHelpers.getEditIcon(), null, ModifierExt.padding(modifier, 18.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 5: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    TextUi.text("Скопировать конфиг", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 6: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    IconUi.icon(VpnUtils.getShareIcon(), null, ModifierExt.padding(modifier, 18.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 7: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    // The theme colours are read inside the draw branch, so a skipped call does
                    // not read them.
                    long danger = ((ResourceColorValue) composer.consume(ThemeLocals.LocalAppColors)).danger;
                    TextUi.text("Удалить конфигурацию", null, danger, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            // Ids 8, 9 and 21 draw the same delete icon in the danger colour with the same
            // padding; changing one of them does not change the others.
            case 8: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    VectorIcon deleteIcon = CoroutineScopes.getDeleteIcon();
                    long danger = ((ResourceColorValue) composer.consume(ThemeLocals.LocalAppColors)).danger;
                    IconUi.icon(deleteIcon, null, ModifierExt.padding(modifier, 18.0F), danger, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 9: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    VectorIcon deleteIcon = CoroutineScopes.getDeleteIcon();
                    long danger = ((ResourceColorValue) composer.consume(ThemeLocals.LocalAppColors)).danger;
                    IconUi.icon(deleteIcon, null, ModifierExt.padding(modifier, 18.0F), danger, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 10: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    VectorIcon generateIcon = GenerateIcons.getGenerateIcon();
                    long accent = ((ResourceColorValue) composer.consume(ThemeLocals.LocalAppColors)).accent;
                    IconUi.icon(generateIcon, "Сгенерировать WARP", ModifierExt.padding(modifier, 20.0F), accent, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 11: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    VectorIcon moreVertIcon = VpnUtils.getMoreVertIcon();
                    long primary = ((ResourceColorValue) composer.consume(ThemeLocals.LocalAppColors)).primary;
                    IconUi.icon(moreVertIcon, "Действия с WARP", ModifierExt.padding(modifier, 20.0F), primary, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 12: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    TextUi.text("Сгенерировать ещё", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 13: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    IconUi.icon(Callbacks.getAddIcon(), null, ModifierExt.padding(modifier, 18.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 14: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    long danger = ((ResourceColorValue) composer.consume(ThemeLocals.LocalAppColors)).danger;
                    // The trailing integers differ from the plain-label calls because this call
                    // also passes a colour and a weight. When copying a text or icon call, take
                    // the integers from a case that passes the same set of arguments.
                    TextUi.text("Удалить все WARP", null, danger, 0L, TextWeights.EMPHASIZED, null, 0L, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262074);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 15: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    VectorIcon moreVertIcon = VpnUtils.getMoreVertIcon();
                    long primary = ((ResourceColorValue) composer.consume(ThemeLocals.LocalAppColors)).primary;
                    IconUi.icon(moreVertIcon, "Действия с подпиской", ModifierExt.padding(modifier, 20.0F), primary, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 16: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    TextUi.text("Обновить подписку", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 17: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    IconUi.icon(CoroutineScopes.getRefreshIcon(), null, ModifierExt.padding(modifier, 18.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 18: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    TextUi.text("Скопировать URL", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 19: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    IconUi.icon(SubscriptionIcons.getSubscriptionIcon(), null, ModifierExt.padding(modifier, 18.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 20: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    long danger = ((ResourceColorValue) composer.consume(ThemeLocals.LocalAppColors)).danger;
                    TextUi.text("Удалить подписку", null, danger, 0L, TextWeights.EMPHASIZED, null, 0L, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262074);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 21: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    VectorIcon deleteIcon = CoroutineScopes.getDeleteIcon();
                    long danger = ((ResourceColorValue) composer.consume(ThemeLocals.LocalAppColors)).danger;
                    IconUi.icon(deleteIcon, null, ModifierExt.padding(modifier, 18.0F), danger, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 22: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    VectorIcon refreshIcon = CoroutineScopes.getRefreshIcon();
                    // Passes null where most icon cases pass an 18 or 20 padded modifier, and its
                    // trailing integers differ to match.
                    IconUi.icon(refreshIcon, "Обновить ядра с сервера", null, ((ResourceColorValue) composer.consume(ThemeLocals.LocalAppColors)).accent, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 23: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    // The font size is passed as 12 converted by toSp, in place of the 0L that the
                    // other labels pass.
                    TextUi.text("Вставьте ссылку: vless://, hysteria2://, wg://, vmess://...", null, 0L, AnimationSpecs.toSp(12), null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262126);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 24: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    IconUi.icon(ClearIcons.getClearIcon(), "Очистить", ModifierExt.padding(modifier, 16.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 25: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    IconUi.icon(CloseIconProvider.getCloseIcon(), "Закрыть", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            // Draws the same close icon and description as id 25.
            case 26: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    IconUi.icon(CloseIconProvider.getCloseIcon(), "Закрыть", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 27: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    IconUi.icon(VpnUtils.getShareIcon(), "Поделиться", ModifierExt.padding(modifier, 20.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            case 28: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    // Cached in DnsStringSource.deleteSweepIcon on first use, the same way id 2
                    // caches its check icon.
                    VectorIcon deleteSweepIcon = DnsStringSource.deleteSweepIcon;
                    if (deleteSweepIcon == null) {
                        VectorIconBuilder imageVectorBuilder = new VectorIconBuilder("Filled.DeleteSweep", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int defaultColorValue = ColorValues.DEFAULT;
                        SolidFill fill = new SolidFill(ColorUtils.BLACK);
                        PathCommands pathBuilder = new PathCommands((byte) 18);
                        // Three bars, each 2 high: 15 to 19 across at y 16 to 18, 15 to 22 at y 8
                        // to 10, and 15 to 21 at y 12 to 14.
                        pathBuilder.moveTo(15.0f, 16.0f);
                        pathBuilder.relativeHorizontal(4.0f);
                        pathBuilder.relativeVertical(2.0f);
                        pathBuilder.relativeHorizontal(-4.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(15.0f, 8.0f);
                        pathBuilder.relativeHorizontal(7.0f);
                        pathBuilder.relativeVertical(2.0f);
                        pathBuilder.relativeHorizontal(-7.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(15.0f, 12.0f);
                        pathBuilder.relativeHorizontal(6.0f);
                        pathBuilder.relativeVertical(2.0f);
                        pathBuilder.relativeHorizontal(-6.0f);
                        pathBuilder.close();
                        // Bin body: from (3, 18) a curve to (5, 20), across 6 to (11, 20), a curve
                        // to (13, 18), up to (13, 8), left to (3, 8), and down 10 back to (3, 18).
                        pathBuilder.moveTo(3.0f, 18.0f);
                        pathBuilder.relativeCurveTo(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.relativeHorizontal(6.0f);
                        pathBuilder.relativeCurveTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.lineTo(13.0f, 8.0f);
                        pathBuilder.lineTo(3.0f, 8.0f);
                        pathBuilder.relativeVertical(10.0f);
                        pathBuilder.close();
                        // Lid: from (14, 5) left 3 to (11, 5), by (-1, -1) to (10, 4), then to (6,
                        // 4), (5, 5) and (2, 5), down 2 to (2, 7), right 12 to (14, 7), then
                        // close.
                        pathBuilder.moveTo(14.0f, 5.0f);
                        pathBuilder.relativeHorizontal(-3.0f);
                        pathBuilder.relativeLineTo(-1.0f, -1.0f);
                        pathBuilder.lineTo(6.0f, 4.0f);
                        pathBuilder.lineTo(5.0f, 5.0f);
                        pathBuilder.lineTo(2.0f, 5.0f);
                        pathBuilder.relativeVertical(2.0f);
                        pathBuilder.relativeHorizontal(12.0f);
                        pathBuilder.close();
                        // The builder's node list is passed to addPath as an ArrayList, the same
                        // type of list that id 2 builds by hand.
                        VectorIconBuilder.addPath(imageVectorBuilder, (ArrayList) pathBuilder.nodes, fill);
                        deleteSweepIcon = imageVectorBuilder.build();
                        DnsStringSource.deleteSweepIcon = deleteSweepIcon;
                    }
                    IconUi.icon(deleteSweepIcon, "Очистить буфер", ModifierExt.padding(modifier, 20.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
            // Also reached by every id above 28 and by every negative id.
            default: {
                UiComposer composer = (UiComposer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    TextUi.text("Поиск (тег, текст, PID)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlinUnit;
            }
        }
    }
}
