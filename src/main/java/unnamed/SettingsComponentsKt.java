/*
 * Composes settings rows with change-tracking bitmasks: a toggle row whose content color animates
 * with its checked state, a variant that fills defaults and wraps optional content, and a column
 * that can lay out a padded text slot. ToggleRowWithContent calls ToggleRow, which wraps the
 * caller's content and passes it on to AnimatedSwitchColor. Each function packs argument changes
 * into a dirty mask, either runs its body or skips it, and stores a recompose lambda built from
 * its original arguments. The static fields are spacing and timing values computed once when the
 * class loads.
 */
package unnamed;

/**
 * Holds only static members, and being abstract it cannot be instantiated directly.
 */
public abstract class SettingsComponentsKt {
    public static final float defaultSize;
    public static final float paddingLarge;
    public static final float paddingSmall;
    public static final float paddingTiny;
    public static final long animDuration;

    static {
        ThemeTokenValue themeTokenValue = ThemeTokens.a;
        // These values are fixed for the life of the class once the static initializer has run.
        defaultSize = ThemeTokens.d;
        // LabeledColumn passes this value to the modifier of its text slot.
        paddingLarge = 16.0f;
        paddingSmall = 14.0f;
        paddingTiny = 6.0f;
        // Computed once from AnimationSpecs.f with 20 and then shared by all callers.
        animDuration = AnimationSpecs.f(20);
    }

    /**
     * Shows a toggle row whose content color animates to checkedColor while checked is true and to
     * uncheckedColor while it is false. The flag slot between uncheckedColor and composeContentSlot is
     * always probed with null.
     */
    public static final void ToggleRow(final boolean checked, final ClickAction clickAction, ComposeModifier modifier, boolean enabled, long checkedColor, long uncheckedColor, ComposeContentSlot composeContentSlot, Composer composer, final int changedFlags) {
        // Each argument owns a three-bit slot in dirty: bits 1-3 for checked, 4-6 for clickAction,
        // and so on. The masks 6, 48, 384, 3072, 24576, 196608, 1572864 and 12582912 test whether
        // the caller already filled a slot. If not, the slot gets its larger value when the probe
        // returns true and its smaller value otherwise.
        int dirty;
        composer.Z(-1573136853);
        // Collect which arguments changed since the last composition
        if ((changedFlags & 6) == 0) {
            dirty = changedFlags | (composer.g(checked) ? 4 : 2);
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            dirty |= composer.h(clickAction) ? 32 : 16;
        }
        if ((changedFlags & 384) == 0) {
            dirty |= composer.f(modifier) ? 256 : 128;
        }
        if ((changedFlags & 3072) == 0) {
            dirty |= composer.g(enabled) ? 2048 : 1024;
        }
        if ((24576 & changedFlags) == 0) {
            dirty |= composer.e(checkedColor) ? 16384 : 8192;
        }
        if ((196608 & changedFlags) == 0) {
            dirty |= composer.e(uncheckedColor) ? 131072 : 65536;
        }
        if ((1572864 & changedFlags) == 0) {
            // The seventh slot is probed with null rather than with an argument.
            // ToggleRowWithContent presets it (1575936 is 1572864 + 3072), so this probe is
            // skipped on that path.
            dirty |= composer.f(null) ? 1048576 : 524288;
        }
        if ((12582912 & changedFlags) == 0) {
            dirty |= composer.h(composeContentSlot) ? 8388608 : 4194304;
        }
        // 4793490 is the sum of each slot's smaller value: 2 + 16 + 128 + 1024 + 8192 + 65536 +
        // 524288 + 4194304. The second argument is false only when bit 0 is clear and every slot
        // has that low bit set, for example when every probe returned false.
        if (composer.Q(dirty & 1, (4793491 & dirty) != 4793490)) {
            composer.V();
            if ((changedFlags & 1) != 0 && !composer.A()) {
                composer.T();
            }
            composer.q();
            // Rebuilt on every run of the body from checkedColor, with 0.0f, 2 and true fixed.
            IndicationSpec indication = IndicationFactory.a(0.0f, 2, checkedColor, true);
            // The caller's content goes into this wrapper together with modifier, checked,
            // indication, enabled and clickAction. Only the wrapper reaches AnimatedSwitchColor,
            // not the caller's slot directly.
            ComposeContentSlot content = ObjectUtils.R(1128552423, new ToggleContentWrapper(modifier, checked, indication, enabled, clickAction, composeContentSlot), composer);
            // Re-packs the flags for AnimatedSwitchColor. Shifting right by 12 moves checkedColor's
            // bits (13-14) to 1-2 and uncheckedColor's bits (16-17) to 4-5. checked's bits 1-2,
            // shifted left by 6, land at 7-8. 3072 sets both bits of the content slot.
            int shifted = dirty >> 12;
            AnimatedSwitchColor(checkedColor, uncheckedColor, checked, content, composer, ((dirty << 6) & 896) | ((shifted & 112) | ((shifted & 14) | 3072)));
        } else {
            composer.T();
        }
        // The stored lambda captures the original changedFlags, not dirty, along with every
        // argument.
        RecomposeScope t = composer.t();
        if (t != null) {
            t.d = new ToggleRowRecomposeLambda(checked, clickAction, modifier, enabled, checkedColor, uncheckedColor, composeContentSlot, changedFlags);
        }
    }

    /**
     * Fills defaults for ToggleRow, passes only the flags of checked and clickAction through, and
     * wraps the optional suspendFunction2 as the row's content.
     */
    public static final void ToggleRowWithContent(final boolean checked, final ClickAction clickAction, ComposeModifier modifier, boolean enabled, SuspendFunction2 suspendFunction2, long checkedColor, long uncheckedColor, Composer composer, final int changedFlags) {
        ComposeModifier modifier2;
        composer.Z(1015017965);
        // Only checked and clickAction are compared here. 105581952 supplies fixed flags for all the
        // other slots instead of asking the composer.
        int dirty = changedFlags | (composer.g(checked) ? 4 : 2) | (composer.h(clickAction) ? 32 : 16) | 105581952;
        // 38347922 is ToggleRow's mask of smaller values plus bit 25 (33554432), giving one more
        // slot than ToggleRow checks. Bit 0 is added in the same way.
        if (composer.Q(dirty & 1, (38347923 & dirty) != 38347922)) {
            composer.V();
            int forwarded;
            if ((changedFlags & 1) != 0 && !composer.A()) {
                composer.T();
                // 0xfe07ffff clears bits 19 to 24. Only bits 1-6 are read from forwarded later.
                forwarded = dirty & 0xfe07ffff;
                modifier2 = modifier;
            } else {
                // Defaults: both colors follow the current content color
                checkedColor = ((Color) composer.j(LocalContentColor.a)).a;
                forwarded = dirty & 0xfe07ffff;
                modifier2 = EmptyModifier.a;
                uncheckedColor = checkedColor;
                enabled = true;
            }
            composer.q();
            ComposeContentSlot contentSlot;
            // With no suspendFunction2 the content slot stays null, but it is still wrapped in
            // ContentSlotWrapper before it reaches ToggleRow. Each branch uses its own key,
            // 1830899669 or 1830899670.
            if (suspendFunction2 == null) {
                composer.Y(1830899669);
                composer.p(false);
                contentSlot = null;
            } else {
                composer.Y(1830899670);
                // suspendFunction2 is wrapped by ContentLambdaFactory with tag 5 before it becomes
                // the slot.
                contentSlot = ObjectUtils.R(-1745256900, new ContentLambdaFactory(suspendFunction2, (byte) 5), composer);
                composer.p(false);
            }
            // Only the flags of checked and clickAction come from the caller. 12582912 and 1575936 set
            // both bits of slots 3, 6 and 7.
            ToggleRow(checked, clickAction, StringRes.M(modifier2, new ActionContent((byte) 1)), enabled, checkedColor, uncheckedColor, ObjectUtils.R(-906085472, new ContentSlotWrapper(contentSlot, (byte) 1), composer), composer, forwarded & 112 | ((forwarded & 14) | 12582912) | 1575936);
        } else {
            composer.T();
            // On the skip path the caller's modifier is kept unchanged for the recompose lambda.
            modifier2 = modifier;
        }
        RecomposeScope t = composer.t();
        if (t != null) {
            // modifier2, enabled and the two colors are the values the body settled on, so on the
            // default path the lambda stores EmptyModifier and the content-color values.
            t.d = new ToggleRowWithContentRecomposeLambda(checked, clickAction, modifier2, enabled, suspendFunction2, checkedColor, uncheckedColor, changedFlags);
        }
    }

    /**
     * Lays out one node measured by TextBaselinePolicy. When suspendFunction2 is non-null, it adds
     * a child node tagged "text" with paddingLarge spacing and invokes the content inside that
     * child.
     */
    public static final void LabeledColumn(final SuspendFunction2 suspendFunction2, Composer composer, final int changedFlags) {
        TextColorKey textColorKey = TextStyleDefaults.e;
        composer.Z(-1349901398);
        // The second slot is probed with null, in the same way as ToggleRow's seventh slot.
        int dirty = (composer.h(suspendFunction2) ? 4 : 2) | changedFlags | (composer.h(null) ? 32 : 16);
        if (composer.Q(dirty & 1, (dirty & 19) != 18)) {
            int contentFlags = dirty & 14;
            // changed is 1 only when the content slot is exactly 4 or the second slot is exactly
            // 32. For example, 2 and 16 give 0, so the cached policy is reused.
            int changed = ((dirty & 112) == 32 ? 1 : 0) | (contentFlags == 4 ? 1 : 0);
            Object cached = composer.N();
            if (changed != 0 || cached == ComposerEmpty.a) {
                // The policy captures suspendFunction2, so it is rebuilt and stored whenever that
                // slot changes or the cache is still empty.
                cached = new TextBaselinePolicy(suspendFunction2);
                composer.i0(cached);
            }
            ComposeMeasurePolicy measurePolicy = (ComposeMeasurePolicy) cached;
            int hash = CompositeKeys.v(composer);
            LocalValueMap localValues = composer.l();
            EmptyModifier modifier = EmptyModifier.a;
            ComposeModifier modifierChain = ComposeRuntime.E(composer, modifier);
            ComposeNodeDefaults.b.getClass();
            ComposeNodeFactory composeNodeFactory = ComposeNodeFields.b;
            composer.b0();
            if (composer.S) {
                composer.k(composeNodeFactory);
            } else {
                composer.l0();
            }
            ComposeNodeSetter composeNodeSetter = ComposeNodeFields.f;
            // Setters run in a fixed order: measure policy, local values, hash, modifier chain.
            // The child node repeats the same order.
            AnimationSpecs.k(composer, composeNodeSetter, measurePolicy);
            ComposeNodeSetter composeNodeSetter2 = ComposeNodeFields.e;
            AnimationSpecs.k(composer, composeNodeSetter2, localValues);
            ComposeNodeSetter composeNodeSetter3 = ComposeNodeFields.g;
            // The hash is written only when S is true or the stored value differs from hash.
            if (composer.S || !ObjectUtils.g(composer.N(), hash)) {
                ComposeNodeUpdater.p(hash, composer, hash, composeNodeSetter3);
            }
            ComposeNodeSetter composeNodeSetter4 = ComposeNodeFields.d;
            AnimationSpecs.k(composer, composeNodeSetter4, modifierChain);
            if (suspendFunction2 != null) {
                composer.Y(870361332);
                // Child modifier: tagged "text", then given paddingLarge, 0.0f and 2.
                ComposeModifier textModifier = ModifierExt.A(ComposeRuntime.C(modifier, "text"), paddingLarge, 0.0f, 2);
                ComposeMeasurePolicy composeMeasurePolicy2 = BoxMeasurePolicy.c(textColorKey, false);
                int hash2 = CompositeKeys.v(composer);
                LocalValueMap localValues2 = composer.l();
                ComposeModifier modifierChain2 = ComposeRuntime.E(composer, textModifier);
                composer.b0();
                if (composer.S) {
                    composer.k(composeNodeFactory);
                } else {
                    composer.l0();
                }
                AnimationSpecs.k(composer, composeNodeSetter, composeMeasurePolicy2);
                AnimationSpecs.k(composer, composeNodeSetter2, localValues2);
                if (composer.S || !ObjectUtils.g(composer.N(), hash2)) {
                    ComposeNodeUpdater.p(hash2, composer, hash2, composeNodeSetter3);
                }
                AnimationSpecs.k(composer, composeNodeSetter4, modifierChain2);
                // The content receives contentFlags, the caller's flags for its own slot (bits 1-3
                // of dirty).
                suspendFunction2.invoke(composer, contentFlags);
                composer.p(true);
                composer.p(false);
            } else {
                composer.Y(870466081);
                composer.p(false);
            }
            composer.Y(870557345);
            composer.p(false);
            composer.p(true);
        } else {
            composer.T();
        }
        RecomposeScope t = composer.t();
        if (t != null) {
            // The lambda takes changedFlags first and the content second, the reverse of this
            // method's parameter order.
            t.d = new LabeledColumnRecomposeLambda(changedFlags, suspendFunction2);
        }
    }

    /**
     * Provides an animated content color to composeContentSlot: checkedColor while checked is true,
     * uncheckedColor while it is false.
     */
    public static final void AnimatedSwitchColor(long checkedColor, long uncheckedColor, boolean checked, ComposeContentSlot composeContentSlot, Composer composer, int changedFlags) {
        int dirty;
        composer.Z(-833145221);
        // Slot masks: checkedColor 6, uncheckedColor 48, checked 384, content 3072, each filled by
        // a probe only when the caller left it empty.
        if ((changedFlags & 6) == 0) {
            dirty = changedFlags | (composer.e(checkedColor) ? 4 : 2);
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            dirty |= composer.e(uncheckedColor) ? 32 : 16;
        }
        if ((changedFlags & 384) == 0) {
            dirty |= composer.g(checked) ? 256 : 128;
        }
        if ((changedFlags & 3072) == 0) {
            dirty |= composer.h(composeContentSlot) ? 2048 : 1024;
        }
        // 1170 is 2 + 16 + 128 + 1024, the smaller value of all four slots, and 1171 adds bit 0.
        if (composer.Q(dirty & 1, (dirty & 1171) != 1170)) {
            // Shifting by 6 moves checked's bits (7-8) to 1-2 for the state call. It also moves the
            // content's bits (10-11) to 4-5, which are masked with 112 for the provider call.
            int shifted = dirty >> 6;
            SwitchState switchState = SwitchStateFactory.d(Boolean.valueOf(checked), null, composer, shifted & 14, 2);
            MutableState mutableState = switchState.d;
            // The target color follows the state's current value rather than the checked argument
            // directly.
            boolean currentChecked = (Boolean) mutableState.getValue();
            composer.Y(-1069234984);
            long targetColor = currentChecked ? checkedColor : uncheckedColor;
            composer.p(false);
            ColorProvider colorProviderE = Color.e(targetColor);
            // The derived state is rebuilt only when f reports the provider as changed or the
            // cache is empty. Otherwise the cached one keeps the provider it was made with.
            boolean changedColor = composer.f(colorProviderE);
            Object cached = composer.N();
            if (changedColor || cached == ComposerEmpty.a) {
                MutableStateIdentity identity = MutableStateIdentity.u;
                ColorLambda colorLambda = new ColorLambda(colorProviderE, (byte) 9);
                DerivedColorState created = new DerivedColorState(identity, colorLambda);
                composer.i0(created);
                cached = created;
            }
            DerivedColorState derivedColorState = (DerivedColorState) cached;
            // The initial and target colors come from separate state reads. Each applies the same
            // choice: checkedColor when the value is true, uncheckedColor when it is false.
            boolean initialChecked = (Boolean) switchState.c();
            composer.Y(-1069234984);
            long initialColor = initialChecked ? checkedColor : uncheckedColor;
            composer.p(false);
            Color initialColorValue = new Color(initialColor);
            boolean targetChecked = (Boolean) mutableState.getValue();
            composer.Y(-1069234984);
            long targetColor2 = targetChecked ? checkedColor : uncheckedColor;
            composer.p(false);
            Color targetColorValue = new Color(targetColor2);
            StateSegment segment = switchState.f();
            composer.Y(1058649156);
            AnimationEffects effects;
            // Turning on uses the default motion, turning off the fast one
            if (segment.a(Boolean.FALSE, Boolean.TRUE)) {
                composer.Y(272207019);
                effects = MotionSpecs.U(EffectsDefault.DefaultEffects, composer);
                composer.p(false);
            } else {
                composer.Y(272326989);
                effects = MotionSpecs.U(EffectsDefault.FastEffects, composer);
                composer.p(false);
            }
            composer.p(false);
            // Both the colors and the motion effects chosen above feed the animated color state.
            // The trailing 0 supplies no change flags.
            AnimatedColorState animatedColorStateC = SwitchStateFactory.c(switchState, initialColorValue, targetColorValue, effects, derivedColorState, composer, 0);
            ColorContentSource colorContentSource = LocalContentColor.a;
            Color color = (Color) animatedColorStateC.k.getValue();
            long colorValue = color.a;
            // (shifted & 112) | 8 re-packs the content flags. For example, a content slot of 2048
            // becomes 32 after the shift, and ORing in 8 gives 40.
            Callbacks.a(colorContentSource.a(color), composeContentSlot, composer, (shifted & 112) | 8);
        } else {
            composer.T();
        }
        RecomposeScope t = composer.t();
        if (t != null) {
            // The lambda stores changedFlags as the caller passed them, not the computed dirty
            // value.
            t.d = new AnimatedSwitchRecomposeLambda(checkedColor, uncheckedColor, checked, composeContentSlot, changedFlags);
        }
    }
}
