package unnamed;

import java.util.ArrayList;

/**
 * Renders one of a fixed set of UI blocks, chosen by kind. The three invoke() parameters are
 * untyped, and each kind casts them to its own types. Passing the wrong types for a kind throws
 * ClassCastException.
 */
public final class ActionContent implements ContentRenderer {
    // Selects which content block invoke() renders.
    public final byte kind;


    /**
     * Any byte is accepted. Values with no matching case, negative ones included, render the
     * default block.
     */
    public ActionContent(byte kind) {
        this.kind = kind;
    }
    /**
     * Renders the heading for kind 28. Its body differs from the ActionHolder cases: it reads
     * typography and resource color from the composer instead of using fixed values.
     */
    private final Object renderNetworkCores(Object scope, Object composer, Object changedFlags) {
        ContentScope contentScope = (ContentScope) scope;
        UiComposer comp = (UiComposer) composer;
        int intValue = (Integer) changedFlags;
        // getClass() throws NullPointerException on a null receiver, so a null scope fails here
        // before anything is emitted.
        contentScope.getClass();
        // The second argument is false only when the flags masked with 0x11 equal 16 exactly.
        // Flags 16 or 48 give false; flags 0, 1 or 17 give true.
        if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
            // Style and color are read again on every execution, so a change in either local shows
            // up the next time this runs.
            TextStyleSpec textStyle = ((ThemeState) comp.consume(TypographyLocal.instance)).style;
            ColorValue colorValue = ColorValue.instance;
            SettingsItemText.render("Сетевые ядра", null, ((ResourceColorValue) comp.consume(ResourceColorLocal.instance)).color, 0L, colorValue, null, 0L, 0L, 0, false, 0, 0, textStyle, comp, 1572870, 0, 131002);
        } else {
            // Nothing is emitted on this path. The composer is moved past the group so that
            // whatever it already holds for this block stays in place.
            comp.skipToGroupEnd();
        }
        return KotlinUnit.instance;
    }

    @Override
    public final Object invoke(Object receiver, Object composer, Object changedFlags) {
        byte kind = this.kind;
        // Used only by case 26, as the flag bit recorded when the scope instance is unchanged.
        int altBits = 2;
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        KotlinUnit unit = KotlinUnit.instance;
        // Always false, so "cond ? true : notSet" in the cases below has the same value as cond
        // alone.
        boolean notSet = false;
        switch (kind) {
            case 0:
                 {
                    ComposeModifier baseModifier = (ComposeModifier) receiver;
                    UiComposer comp = (UiComposer) composer;
                    ((Integer) changedFlags).getClass();
                    // This group must be closed by endReplaceableGroup before return. An early
                    // exit between the two calls would leave the composer with an open group.
                    comp.startReplaceableGroup(-2126899193);
                    // The flag parameter is only null-checked in this case. The time value decides
                    // whether the remembered callback is rebuilt.
                    long time = ((TimeStamp) comp.consume(LocalTimeSource.instance)).value;
                    boolean changed = comp.changed(time);
                    Object cached = comp.rememberedValue();
                    // A new TimeCallback is made only when the time value changed or nothing is
                    // remembered yet. Otherwise the same instance is reused, so the resulting
                    // modifier receives an identical callback across executions.
                    if (changed || cached == ComposerEmpty.instance) {
                         cached = new TimeCallback(time, (byte) 0);
                        comp.updateRememberedValue(cached);
                    }
                    // baseModifier comes first in the chain, and the scope built from the callback
                    // is appended after it.
                    ComposeModifier result = baseModifier.then(ModifierBuilders.createScope(modifier, (ScopeCallback) cached));
                    comp.endReplaceableGroup(false);
                    return result;
                }
            case 1:
                 {
                    MeasuringScope scope = (MeasuringScope) receiver;
                    // Here the composer parameter is an IntValueSource and changedFlags is a
                    // TimeRequest, not an Integer. The span's start and end become the arguments
                    // to measure.
                    TimeValue timeValue = ((IntValueSource) composer).toTimeSpan(((TimeRequest) changedFlags).value);
                    int start = timeValue.start;
                    int end = timeValue.end;
                    CoordinateLookup lookup = new CoordinateLookup((byte) 2);
                    OffsetProvider offsetProvider = new OffsetProvider(timeValue, (byte) 0);
                    // lookup and offsetProvider are created fresh on every call. Only
                    // offsetProvider holds timeValue.
                    return scope.measure(start, end, PlacementAlignment.defaultValue, lookup, offsetProvider);
                }
            case 2:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    // A null holder throws NullPointerException here. The same check opens every
                    // ActionHolder case.
                    holder.getClass();
                    // Same skip rule as in renderNetworkCores: the block is skipped only when
                    // flags & 0x11 == 16.
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        VectorIcon icon = NetworkUtils.stopIcon;
                        // The icon is built on the first execution and stored in
                        // NetworkUtils.stopIcon. Later executions reuse the stored instance and
                        // skip the path building.
                        if (icon == null) {
                             // Path coordinates below are in the 24 by 24 viewport given to this
                             // builder.
                             ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Stop", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int tint = ColorValues.value;
                            SolidFill solid = new SolidFill(BaseColors.defaultColor);
                            // 32 is only the starting capacity. The path adds five nodes.
                            ArrayList list = new ArrayList<>(32);
                            list.add(new PathMoveTo(6.0F, 6.0F));
                            list.add(new HorizontalLineTo(12.0F));
                            list.add(new VerticalLineTo(12.0F));
                            list.add(new AbsoluteHorizontalLineTo(6.0F));
                            list.add(CloseNode.instance);
                            // The node list must be complete before addPath. Nodes added to the
                            // list afterwards are not part of the built icon.
                            ImageVectorBuilder.addPath(builder, list, solid);
                            icon = builder.build();
                            NetworkUtils.stopIcon = icon;
                        }
                        // Icon, a 6 dp spacer, then the label. Kind 5 uses the same layout with a
                        // different icon and text.
                        Icon2.draw(icon, "Отключить", null, 0L, comp, 48, 12);
                        CoroutineScopes.spacer(comp, ModifierExt.paddingHorizontal(6.0F));
                        SettingsItemText.render("Стоп", null, 0L, 0L, ColorValue.instance, null, 0L, 0L, 0, false, 0, 0, null, comp, 1572870, 0, 262078);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        // The spinner here is tinted from the resource color. Kind 4 passes 0L for
                        // that argument and uses 18 dp padding instead of 16.
                        ProgressSpinner.show(ModifierExt.paddingAll(modifier, 16.0F), ((ResourceColorValue) comp.consume(ResourceColorLocal.instance)).tint, 2.0F, 0L, 0, 0.0F, comp, 390, 56);
                        CoroutineScopes.spacer(comp, ModifierExt.paddingHorizontal(8.0F));
                        SettingsItemText.render("Отмена", null, 0L, 0L, ColorValue.instance, null, 0L, 0L, 0, false, 0, 0, null, comp, 1572870, 0, 262078);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        ProgressSpinner.show(ModifierExt.paddingAll(modifier, 18.0F), 0L, 2.0F, 0L, 0, 0.0F, comp, 390, 58);
                        CoroutineScopes.spacer(comp, ModifierExt.paddingHorizontal(8.0F));
                        // Kinds 4, 7, 10, 15, 24, 27 and the default set a text size through
                        // toTextUnit. The plain-label kinds pass 0L there.
                        SettingsItemText.render("Остановка...", null, 0L, AnimationSpecs.toTextUnit(13), null, null, 0L, 0L, 0, false, 0, 0, null, comp, 24582, 0, 262126);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 5:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        Icon2.draw(ContextFactory.getConnectIcon(), "Подключить", null, 0L, comp, 48, 12);
                        CoroutineScopes.spacer(comp, ModifierExt.paddingHorizontal(6.0F));
                        SettingsItemText.render("Подключиться", null, 0L, 0L, ColorValue.instance, null, 0L, 0L, 0, false, 0, 0, null, comp, 1572870, 0, 262078);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 6:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        // Kinds 6 and 17 render identical content, as do 8, 14, 16 and 18, and
                        // also 10 and 15. Editing one case does not change its duplicates.
                        SettingsItemText.render("Сохранить", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 7:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        // The icon gets 16 dp padding on all sides and no content description,
                        // unlike kinds 2 and 5, which pass a text.
                        Icon2.draw(Dimens.getBufferIcon(), null, ModifierExt.paddingAll(modifier, 16.0F), 0L, comp, 432, 8);
                        CoroutineScopes.spacer(comp, ModifierExt.paddingHorizontal(6.0F));
                        SettingsItemText.render("Вставить freeturn:// или JSON из буфера", null, 0L, AnimationSpecs.toTextUnit(12), null, null, 0L, 0L, 0, false, 0, 0, null, comp, 24582, 0, 262126);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 8:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        SettingsItemText.render("Отмена", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 9:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        SettingsItemText.render("Закрыть", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 10:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        Icon2.draw(Dimens.getBufferIcon(), null, ModifierExt.paddingAll(modifier, 16.0F), 0L, comp, 432, 8);
                        CoroutineScopes.spacer(comp, ModifierExt.paddingHorizontal(6.0F));
                        SettingsItemText.render("Из буфера", null, 0L, AnimationSpecs.toTextUnit(12), null, null, 0L, 0L, 0, false, 0, 0, null, comp, 24582, 0, 262126);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 11:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        Icon2.draw(Callbacks.getWarpIcon(), null, ModifierExt.paddingAll(modifier, 16.0F), 0L, comp, 432, 8);
                        CoroutineScopes.spacer(comp, ModifierExt.paddingHorizontal(6.0F));
                        SettingsItemText.render("WARP", null, 0L, AnimationSpecs.toTextUnit(12), null, null, 0L, 0L, 0, false, 0, 0, null, comp, 24582, 0, 262126);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 12:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        SettingsItemText.render("Загрузить", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 13:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        SettingsItemText.render("Удалить", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 14:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        SettingsItemText.render("Отмена", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 15:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        Icon2.draw(Dimens.getBufferIcon(), null, ModifierExt.paddingAll(modifier, 16.0F), 0L, comp, 432, 8);
                        CoroutineScopes.spacer(comp, ModifierExt.paddingHorizontal(6.0F));
                        SettingsItemText.render("Из буфера", null, 0L, AnimationSpecs.toTextUnit(12), null, null, 0L, 0L, 0, false, 0, 0, null, comp, 24582, 0, 262126);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 16:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        SettingsItemText.render("Отмена", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 17:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        SettingsItemText.render("Сохранить", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 18:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        SettingsItemText.render("Отмена", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 19:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        // Padding 18 dp and an 8 dp spacer, while kinds 7, 10, 11 and 15 use 16 dp
                        // and 6 dp.
                        Icon2.draw(Callbacks.getWarpIcon(), null, ModifierExt.paddingAll(modifier, 18.0F), 0L, comp, 432, 8);
                        CoroutineScopes.spacer(comp, ModifierExt.paddingHorizontal(8.0F));
                        SettingsItemText.render("Сгенерировать WARP (Cloudflare)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 20:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        // Size 9 text is used only by the two badge kinds, 20 and 25. Both pass
                        // padding through withPadding rather than paddingAll.
                        long fontSize = AnimationSpecs.toTextUnit(9);
                        ColorValue textColor = ColorValue.instance;
                        SettingsItemText.render("ВЫБРАН", ModifierBuilders.withPadding(modifier, 4.0F, 0.0F, 2), 0L, fontSize, textColor, null, 0L, 0L, 0, false, 0, 0, null, comp, 1597494, 0, 262060);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 21:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        Icon2.draw(LinkIcons.getSubscriptionIcon(), null, ModifierExt.paddingAll(modifier, 18.0F), 0L, comp, 432, 8);
                        CoroutineScopes.spacer(comp, ModifierExt.paddingHorizontal(8.0F));
                        SettingsItemText.render("Подписка (URL)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, comp, 6, 0, 262142);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 22:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        Icon2.draw(Dimens.getBufferIcon(), null, ModifierExt.paddingAll(modifier, 16.0F), 0L, comp, 432, 8);
                        CoroutineScopes.spacer(comp, ModifierExt.paddingHorizontal(6.0F));
                        // Kinds 22 and 23 pass 1 in the argument slot that the other label kinds
                        // fill with 0, and they use different trailing flags. Keep those three
                        // values together when editing.
                        SettingsItemText.render("Из буфера", null, 0L, AnimationSpecs.toTextUnit(12), null, null, 0L, 0L, 0, false, 1, 0, null, comp, 24582, 24576, 245742);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 23:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        Icon2.draw(UiHelpers.getFileOpenIcon(), null, ModifierExt.paddingAll(modifier, 16.0F), 0L, comp, 432, 8);
                        CoroutineScopes.spacer(comp, ModifierExt.paddingHorizontal(6.0F));
                        SettingsItemText.render("Из файла", null, 0L, AnimationSpecs.toTextUnit(12), null, null, 0L, 0L, 0, false, 1, 0, null, comp, 24582, 24576, 245742);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 24:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        Icon2.draw(ModifierBuilders.getManualIcon(), null, ModifierExt.paddingAll(modifier, 16.0F), 0L, comp, 432, 8);
                        // Spacer width is 4 dp here, narrower than the 6 dp used by the other
                        // buffer and file rows.
                        CoroutineScopes.spacer(comp, ModifierExt.paddingHorizontal(4.0F));
                        SettingsItemText.render("Создать вручную", null, 0L, AnimationSpecs.toTextUnit(12), null, null, 0L, 0L, 0, false, 0, 0, null, comp, 24582, 0, 262126);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 25:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        long fontSize = AnimationSpecs.toTextUnit(9);
                        ColorValue textColor = ColorValue.instance;
                        SettingsItemText.render("ПОДКЛЮЧЕНО", ModifierBuilders.withPadding(modifier, 4.0F, 0.0F, 2), 0L, fontSize, textColor, null, 0L, 0L, 0, false, 0, 0, null, comp, 1597494, 0, 262060);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 26:
                 {
                    AlignedScope alignedScope = (AlignedScope) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    // The scope's change bit is filled in only when neither bit of 6 is already
                    // set. It records 4 if the composer saw a different scope instance and 2
                    // otherwise. For example, flags 0 with an unchanged scope become 2.
                    if ((intValue & 6) == 0) {
                        intValue |= comp.changedInstance(alignedScope) ? 4 : altBits;
                    }
                    // This case masks with 0x13 and compares with 18, unlike the 0x11/16 pair
                    // elsewhere, because bit 2 now carries the scope state. Flags 18 skip; flags
                    // 20 or 2 run.
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                        // The box fills the full width, with top padding from Spacing.topSpacing
                        // and vertical padding from Spacing.bottomSpacing. It is placed using the
                        // receiver's alignment.
                        SimpleBox.box(Dimens.alignedBox(ModifierExt.paddingVertical(ModifierExt.fillWidth(ModifierBuilders.withPadding(modifier, 0.0F, Spacing.topSpacing, 1), 1.0F), Spacing.bottomSpacing), alignedScope.alignment, ComposeRuntime.defaultAlignment), comp, 0);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 27:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        // Cached in IconCache.altRouteIcon the same way kind 2 caches the stop
                        // icon, built once and then reused.
                        VectorIcon icon = IconCache.altRouteIcon;
                        if (icon == null) {
                             // Same viewport as the stop icon, but this builder gets true in the
                             // eighth argument where the stop icon passes false.
                             ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.AltRoute", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                            int tint = ColorValues.value;
                            SolidFill solid = new SolidFill(BaseColors.defaultColor);
                             IconPathBuilder pathBuilder = new IconPathBuilder((byte) 18);
                            // Three closed subpaths follow, each begun by moveTo and ended by
                            // close(). Relative commands are measured from the end point of the
                            // previous command, so reordering lines moves every later point.
                            pathBuilder.moveTo(9.78F, 11.16F);
                            pathBuilder.relativeLineTo(-1.42F, 1.42F);
                            pathBuilder.relativeCurveTo(-0.68F, -0.69F, -1.34F, -1.58F, -1.79F, -2.94F);
                            pathBuilder.relativeLineTo(1.94F, -0.49F);
                            pathBuilder.curveTo(8.83F, 10.04F, 9.28F, 10.65F, 9.78F, 11.16F);
                            pathBuilder.close();
                            pathBuilder.moveTo(11.0F, 6.0F);
                            pathBuilder.lineTo(7.0F, 2.0F);
                            pathBuilder.lineTo(3.0F, 6.0F);
                            pathBuilder.relativeHorizontalLineTo(3.02F);
                            pathBuilder.curveTo(6.04F, 6.81F, 6.1F, 7.54F, 6.21F, 8.17F);
                            pathBuilder.relativeLineTo(1.94F, -0.49F);
                            pathBuilder.curveTo(8.08F, 7.2F, 8.03F, 6.63F, 8.02F, 6.0F);
                            pathBuilder.horizontalLineTo(11.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(21.0F, 6.0F);
                            pathBuilder.relativeLineTo(-4.0F, -4.0F);
                            pathBuilder.relativeLineTo(-4.0F, 4.0F);
                            pathBuilder.relativeHorizontalLineTo(2.99F);
                            pathBuilder.relativeCurveTo(-0.1F, 3.68F, -1.28F, 4.75F, -2.54F, 5.88F);
                            pathBuilder.relativeCurveTo(-0.5F, 0.44F, -1.01F, 0.92F, -1.45F, 1.55F);
                            pathBuilder.relativeCurveTo(-0.34F, -0.49F, -0.73F, -0.88F, -1.13F, -1.24F);
                            pathBuilder.lineTo(9.46F, 13.6F);
                            pathBuilder.curveTo(10.39F, 14.45F, 11.0F, 15.14F, 11.0F, 17.0F);
                            pathBuilder.relativeCurveTo(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
                            pathBuilder.relativeHorizontalLineTo(0.0F);
                            pathBuilder.relativeVerticalLineTo(5.0F);
                            pathBuilder.relativeHorizontalLineTo(2.0F);
                            pathBuilder.relativeVerticalLineTo(-5.0F);
                            pathBuilder.relativeCurveTo(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
                            pathBuilder.relativeCurveTo(0.0F, -2.02F, 0.71F, -2.66F, 1.79F, -3.63F);
                            pathBuilder.relativeCurveTo(1.38F, -1.24F, 3.08F, -2.78F, 3.2F, -7.37F);
                            pathBuilder.horizontalLineTo(21.0F);
                            pathBuilder.close();
                            // addPath takes an ArrayList, so the builder's node collection is cast
                            // to one here.
                            ImageVectorBuilder.addPath(builder, (ArrayList) pathBuilder.nodes, solid);
                             icon = builder.build();
                            IconCache.altRouteIcon = icon;
                        }
                        // After the first build, drawing uses the cached icon; the path code above
                        // does not run again.
                        Icon2.draw(icon, null, ModifierExt.paddingAll(modifier, 16.0F), 0L, comp, 432, 8);
                        CoroutineScopes.spacer(comp, ModifierExt.paddingHorizontal(6.0F));
                        SettingsItemText.render("Делегирование", null, 0L, AnimationSpecs.toTextUnit(13), null, null, 0L, 0L, 0, false, 0, 0, null, comp, 24582, 0, 262126);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
            case 28:
                // Kind 28 is handled in a separate method with the same skip logic and the same
                // return value.
                return renderNetworkCores(receiver, composer, changedFlags);
            // Reached for every kind outside 0 to 28.
            default:
                 {
                    ActionHolder holder = (ActionHolder) receiver;
                    UiComposer comp = (UiComposer) composer;
                    int intValue = (Integer) changedFlags;
                    holder.getClass();
                    if (comp.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : notSet)) {
                        SettingsItemText.render("Сбросить по умолчанию", null, 0L, AnimationSpecs.toTextUnit(12), null, null, 0L, 0L, 0, false, 0, 0, null, comp, 24582, 0, 262126);
                    } else {
                        comp.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
