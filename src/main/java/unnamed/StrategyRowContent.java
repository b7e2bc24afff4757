/*
 * Composes one row of a lazy list of EvasionStrategy items. It looks up the strategy at the given
 * index, works out whether it is the selected one, and draws it as a clickable outlined card.
 * Selection drives an animated border colour, a wider border and a tinted container. The card's
 * inner content is handed to a remembered StrategyRowItem lambda, and a click runs a remembered
 * SelectAction built from onSelect and the strategy.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import com.talbenor.wireguard.model.EvasionStrategy;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class StrategyRowContent implements Function4 {
   public final List<EvasionStrategy> $strategies;
   public final String $selectedId;
   /**
    * Passed both to the click action and to the card content.
    */
   public final Function1 $onSelect;
   /**
    * The editing and deleting holders are only forwarded to StrategyRowItem.
    */
   public final MutableState $editing;
   public final MutableState $deleting;

   public StrategyRowContent(List<EvasionStrategy> strategies, String selectedId, Function1 onSelect, MutableState editing, MutableState deleting) {
      this.$strategies = strategies;
      this.$selectedId = selectedId;
      this.$onSelect = onSelect;
      this.$editing = editing;
      this.$deleting = deleting;
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
      LazyItemScope $this$HorizontalAlignBottom = (LazyItemScope) p1;
      int index = ((Number) p2).intValue();
      Composer $composer = (Composer) p3;
      int $changed = ((Number) p4).intValue();
      int $dirty;
      // Example: with $changed 0 and the scope unchanged, $dirty is 2. With the index also
      // unchanged it becomes 2 | 16 = 18, and 18 & 147 = 18, which is not 146, so the row
      // composes.
      if (($changed & 6) == 0) {
         $dirty = ($composer.changed($this$HorizontalAlignBottom) ? 4 : 2) | $changed;
      } else {
         $dirty = $changed;
      }

      // The index bits are tested only when the caller left them clear in $changed, matching the
      // scope check above.
      if (($changed & 48) == 0) {
         $dirty |= $composer.changed(index) ? 32 : 16;
      }

      // (dirty & 147) != 146 is false only when bits 2, 16 and 128 are set and bit 1 is clear. For
      // example, dirty 146 fails it. When shouldExecute refuses, only skipToGroupEnd() runs.
      if ($composer.shouldExecute(($dirty & 147) != 146, $dirty & 1)) {
         // index must lie within the strategies list, or List.get throws
         // IndexOutOfBoundsException.
         EvasionStrategy strategy = this.$strategies.get(index);
         // Closed by the last endReplaceGroup in the executed branch, after the card.
         $composer.startReplaceGroup(-159621559);
         // Intrinsics.areEqual compares the ids with null-safe equals, so two null ids count as
         // selected.
         boolean selected = Intrinsics.areEqual(strategy.getId(), this.$selectedId);
         ProvidableCompositionLocal<ColorScheme> schemeKey;
         long targetBorder;
         if (selected) {
            // Each branch opens a group with its own key, and the single endReplaceGroup() below closes
            // whichever one was opened. Both branches must stay balanced.
            $composer.startReplaceGroup(687584926);
            // schemeKey is set in both branches because the container colour below reads the
            // colour scheme through it again.
            schemeKey = ColorSchemeKt.getLocalColorScheme();
            targetBorder = ColorSchemeColors.primary($composer.consume(schemeKey));
         } else {
            $composer.startReplaceGroup(687586181);
            schemeKey = ColorSchemeKt.getLocalColorScheme();
            targetBorder = ColorSchemeColors.outline($composer.consume(schemeKey));
         }

         $composer.endReplaceGroup();
         // The border colour animates toward the primary or outline colour, and the border below
         // reads its current value.
         State animatedBorder = ComposeStates.animateColor(targetBorder, null, $composer, 384, 10);
         Modifier.Companion emptyModifier = Modifier.Companion;
         float unselectedWidth = 1.0F;
         Modifier modifier = SizeKt.fillMaxWidth(emptyModifier, 1.0F);
         Function1 onSelect = this.$onSelect;
         // The click action is rebuilt when onSelect or the strategy changes, so a row reused for
         // another strategy calls onSelect with the new one.
         boolean invalid = $composer.changed(onSelect) | $composer.changed(strategy);
         Object clickValue = $composer.rememberedValue();
         if (invalid || clickValue == Composer.Companion.getEmpty()) {
            clickValue = new SelectAction(onSelect, strategy, (byte) 0);
            $composer.updateRememberedValue(clickValue);
         }

         Modifier clickableModifier = ClickableModifier.clickable(modifier, false, null, (Function0) clickValue, 15);
         // Selected rows get a 2.0 border width, and other rows get 1.0.
         BorderStroke shape = BorderStrokes.solid(selected ? 2.0F : unselectedWidth, ColorOps.value(animatedBorder.getValue()));
         long container;
         if (selected) {
            $composer.startReplaceGroup(687603146);
            // Selected rows get the primary colour at 0.25 alpha, and other rows get the plain
            // surface colour.
            container = ColorOps.withAlpha(0.25F, ColorSchemeColors.primary($composer.consume(schemeKey)));
            $composer.endReplaceGroup();
         } else {
            $composer.startReplaceGroup(687606430);
            container = ColorSchemeColors.surface($composer.consume(schemeKey));
            $composer.endReplaceGroup();
         }

         CardColors colors = CardColorDefaults.cardColors(container, $composer);
         MutableState editing = this.$editing;
         MutableState deleting = this.$deleting;
         Function1 onSelectItem = this.$onSelect;
         // The card content is a remembered composable lambda under a fixed key, wrapping
         // StrategyRowItem with the strategy, the selection flag, onSelect and both state holders.
         CardKt.OutlinedCard(clickableModifier, null, colors, null, shape, (Function3) ComposableLambdaKt.rememberComposableLambda(-1251717909, true, new StrategyRowItem(strategy, selected, onSelectItem, editing, deleting), $composer, 54), $composer, 196608, 10);
         $composer.endReplaceGroup();
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
