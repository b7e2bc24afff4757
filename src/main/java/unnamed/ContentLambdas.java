package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import com.talbenor.wireguard.model.EvasionStrategy;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Content lambdas that the screens hand to library composables.
 */
public final class ContentLambdas {
    /** The badge text beside the app title in the top bar (MenuEntryLambda kind 7). */
    public static final ComposableLambda appName = ComposableLambdaKt.composableLambdaInstance(-1620357512, false,
            (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, flags) -> {
                if (composer.shouldExecute((flags & 0x11) != 16, flags & 1)) {
                    Texts.text("бета", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    /** The subscription card's menu button icon (ActionButtonContent 15: MoreVert, "Действия с подпиской"). */
    public static final ComposableLambda subscriptionMenuIcon = ComposableLambdaKt.composableLambdaInstance(1190744217, false,
            new ActionButtonContent((byte) 15));

    /** The label of the subscription dialog's URL field. */
    public static final ComposableLambda subscriptionUrlLabel = ComposableLambdaKt.composableLambdaInstance(-1357236562, false,
            (Function2<Composer, Integer, Unit>) (composer, flags) -> {
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    Texts.text("URL подписки", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });

    /** The subscription dialog's paste button content (ActionContent 10: paste icon, "Из буфера"). */
    public static final ComposableLambda pasteButtonContent = ComposableLambdaKt.composableLambdaInstance(-1728375029, false,
            new ActionContent((byte) 10));
    /**
     * The evasion-strategy list: a "new strategy" button, then a card per strategy (StrategyRowContent) with the
     * one whose id is selectedId marked; a tap on a card hands its id to onSelect. The strategy editor
     * (UiHelpers.StrategyCard) opens for a new strategy or a custom one being edited and hands the saved strategy
     * to onSave; a custom strategy is handed to onDelete after the confirmation (UiHelpers.StrategyDeleteDialog).
     */
    public static void settingsRow(List strategies, String selectedId, Function1 onSelect, Function1 onSave,
                                   Function1 onDelete, Modifier modifier, Composer composer, int changed) {
        composer = composer.startRestartGroup(-1605744102);
        MutableState editing = remembered(composer, null);
        MutableState deleting = remembered(composer, null);
        MutableState creating = remembered(composer, Boolean.FALSE);
        Function3 addButton = ComposableLambdaKt.rememberComposableLambda(-1605744103, true,
                (Function3<LazyItemScope, Composer, Integer, Unit>) (scope, c, flags) -> {
                    if (c.shouldExecute((flags & 0x11) != 16, flags & 1)) {
                        Function0 create = () -> {
                            creating.setValue(Boolean.TRUE);
                            return Unit.INSTANCE;
                        };
                        ButtonKt.OutlinedButton(create, SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), false, null, null, null, null, null, null,
                                Callbacks.addStrategyButtonContent, c, 805306416, 508);
                    } else {
                        c.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }, composer, 54);
        Function4 cards = ComposableLambdaKt.rememberComposableLambda(-1605744104, true,
                new StrategyRowContent(strategies, selectedId, onSelect, editing, deleting), composer, 54);
        Function1<LazyListScope, Unit> content = list -> {
            list.item(null, null, addButton);
            list.items(strategies.size(), null, index -> null, cards);
            return Unit.INSTANCE;
        };
        LazyDslKt.LazyColumn(ModifierBuilders.withPadding(modifier, 12.0f, 8.0f, 0), null, null, false,
                SpacedArrangement.spacedBy(8.0f), null, null, false, null, content, composer, 0, 494);
        EvasionStrategy edited = (EvasionStrategy) editing.getValue();
        if (edited != null || (Boolean) creating.getValue()) {
            composer.startReplaceGroup(-1605744105);
            Function0 close = () -> {
                editing.setValue(null);
                creating.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            };
            Function1 save = strategy -> {
                onSave.invoke(strategy);
                return close.invoke();
            };
            UiHelpers.StrategyCard(edited, close, save, composer, 0);
        } else {
            composer.startReplaceGroup(-1605744106);
        }
        composer.endReplaceGroup();
        UiHelpers.StrategyDeleteDialog(deleting, onDelete, composer, 0);
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SettingsScreenLambda(strategies, selectedId, onSelect, onSave, onDelete, modifier, changed));
        }
    }

    /** remember { mutableStateOf(initial) } */
    private static MutableState remembered(Composer composer, Object initial) {
        Object state = composer.rememberedValue();
        if (state == Composer.Companion.getEmpty()) {
            state = SnapshotStateKt.mutableStateOf(initial, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(state);
        }
        return (MutableState) state;
    }

    private ContentLambdas() {}
}
