/*
 * Forwards the strategies page's arguments unchanged to ContentLambdas.settingsRow, together with
 * the composer currently running. Being part of the MainScreens multifile facade, exclusionsScreen
 * is reachable from Java as a static member of MainScreens.
 */
@file:JvmMultifileClass
@file:JvmName("MainScreens")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.talbenor.wireguard.model.EvasionStrategy

/**
 * The evasion-strategies page (page 1 of the main pager): the strategy list with the selected one marked
 * (ContentLambdas.settingsRow). onSelect takes a strategy's id (SettingsUpdater kind 1), onSave a new or edited custom
 * strategy (SettingsUpdater kind 2), onDelete a custom strategy (ControllerTwoStateLambda kind 0).
 */
@Composable
fun exclusionsScreen(
    strategies: List<EvasionStrategy>, selectedId: String, onSelect: (Any?) -> Any?, onSave: (Any?) -> Any?,
    onDelete: (Any?) -> Any?, modifier: Modifier?
) {
    // A null modifier becomes the empty Modifier companion, so settingsRow always receives a
    // chain. The changed mask 0 marks no argument as known unchanged.
    ContentLambdas.settingsRow(strategies, selectedId, onSelect, onSave, onDelete, modifier ?: Modifier, currentComposer, 0)
}
