/*
 * Builds the strategy editor and list pieces for a screen of evasion strategies, each with a name,
 * description and step formula. StrategyCard keeps seven pieces of editor state in the composer's
 * slot table and hands them to a dialog whose save, dismiss, title and body contents come from
 * helper lambdas. appendChainStep and chainError work on the formula text: the first appends a
 * step, and the second validates it step by step. StrategyRow and StrategyDeleteDialog share two
 * MutableState holders: setting one opens the editor or the delete confirmation, and clearing it
 * closes that dialog.
 */
@file:JvmName("UiHelpers")

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talbenor.wireguard.model.EvasionStrategy

/**
 * Drives the composer by hand, so the start/end group calls and the order of the rememberedValue
 * reads must stay as they are. The remembered states are seeded from strategy only on first
 * composition, and a later strategy argument does not reset them. With a null strategy the editor
 * starts from the defaults below.
 */
@OptIn(InternalComposeApi::class) // Composer.shouldExecute
fun StrategyCard(strategy: EvasionStrategy?, onDismiss: () -> Unit, onSave: (EvasionStrategy) -> Unit, composer: Composer, changed: Int) {
    composer.startRestartGroup(-946698881)
    // Unless the caller already settled parameter 0 (changed and 6 nonzero), asks the composer
    // whether strategy changed: 4 if it did, 2 if not. The bits for onSave are always recomputed
    // from changedInstance.
    val dirty = (if ((changed and 6) == 0) changed or (if (composer.changed(strategy)) 4 else 2) else changed) or
        (if (composer.changedInstance(onSave)) 256 else 128)
    // Skips the whole body (skipToGroupEnd) when the dirty bits say nothing tracked changed.
    if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        val empty = Composer.Empty

        // Slots are matched by position, so inserting or reordering a remembered value between
        // these blocks would hand each state the wrong slot on recomposition.
        var rememberedName = composer.rememberedValue()
        if (rememberedName === empty) {
            rememberedName = mutableStateOf(strategy?.name ?: "Моя стратегия обхода")
            composer.updateRememberedValue(rememberedName)
        }
        val nameState = rememberedName as MutableState<String>

        var rememberedDescription = composer.rememberedValue()
        if (rememberedDescription === empty) {
            rememberedDescription = mutableStateOf(strategy?.description ?: "")
            composer.updateRememberedValue(rememberedDescription)
        }
        val descriptionState = rememberedDescription as MutableState<String>

        var rememberedDsl = composer.rememberedValue()
        if (rememberedDsl === empty) {
            rememberedDsl = mutableStateOf(
                strategy?.dsl ?: "mimic(quic) -> jumbo_fake(size=1600) -> fake_udp(size=148, corrupt=true)"
            )
            composer.updateRememberedValue(rememberedDsl)
        }
        val dslState = rememberedDsl as MutableState<String>

        var rememberedFakeTtl = composer.rememberedValue()
        if (rememberedFakeTtl === empty) {
            rememberedFakeTtl = mutableStateOf(strategy?.fakeTtl ?: "auto")
            composer.updateRememberedValue(rememberedFakeTtl)
        }
        val fakeTtlState = rememberedFakeTtl as MutableState<String>

        var rememberedPreJunk = composer.rememberedValue()
        if (rememberedPreJunk === empty) {
            // Numeric fields are kept as text so the editor can hold partial input. A missing
            // value becomes "64".
            rememberedPreJunk = mutableStateOf((strategy?.preJunk ?: 64).toString())
            composer.updateRememberedValue(rememberedPreJunk)
        }
        val preJunkState = rememberedPreJunk as MutableState<String>

        var rememberedNormalTtl = composer.rememberedValue()
        if (rememberedNormalTtl === empty) {
            rememberedNormalTtl = mutableStateOf((strategy?.normalTtl ?: 64).toString())
            composer.updateRememberedValue(rememberedNormalTtl)
        }
        val normalTtlState = rememberedNormalTtl as MutableState<String>

        var rememberedError = composer.rememberedValue()
        if (rememberedError === empty) {
            // Starts null, meaning no validation message is shown.
            rememberedError = mutableStateOf<String?>(null)
            composer.updateRememberedValue(rememberedError)
        }
        val errorState = rememberedError as MutableState<String?>

        AlertDialogs.show(
            onDismiss,
            ComposableLambdas.rememberComposableLambda(
                -1117048777,
                StrategySaveButtonContent(
                    strategy, onSave, nameState, errorState, dslState, descriptionState,
                    fakeTtlState, preJunkState, normalTtlState
                ),
                composer
            ),
            null,
            ComposableLambdas.rememberComposableLambda(1854739573, DismissButtonContent(onDismiss, 9.toByte()), composer),
            ComposableLambdas.rememberComposableLambda(531560627, StrategyTitleContent(strategy, 18.toByte()), composer),
            ComposableLambdas.rememberComposableLambda(
                -130028846,
                SettingsScreenLambda(
                    nameState, descriptionState, dslState, errorState, fakeTtlState, preJunkState, 5.toByte()
                ),
                composer
            ),
            null, 0L, 0L, 0L, 0L, null,
            composer, 1772598, 16276
        )
    } else {
        composer.skipToGroupEnd()
    }
    // A non-null scope means this call can be recomposed on its own, so it is given a restart
    // lambda that re-invokes it with the same arguments and changed flags.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(StrategyCardRestart(strategy, onDismiss, onSave, changed))
    }
}

/**
 * Example: "" plus "junk" gives "junk"; "junk -> " is trimmed to "junk ->" and gives "junk ->
 * sleep"; "junk" gives "junk -> sleep".
 */
fun appendChainStep(stepsState: MutableState<String>, step: String) {
    val currentSteps = stepsState.value.trim()
    val newSteps = if (currentSteps.isEmpty()) {
        step
    } else if (currentSteps.endsWith("->")) {
        "$currentSteps $step"
    } else {
        "$currentSteps -> $step"
    }
    stepsState.value = newSteps
}


/**
 * Matched against a whole step. A name must not start with a digit, and the optional argument list
 * cannot contain nested parentheses, so "f(g(x))" fails. No space is allowed between the name and
 * "(".
 */
private val CHAIN_STEP = Regex("[A-Za-z_][A-Za-z0-9_]*(\\([^()]*\\))?")

/**
 * Checks a strategy formula: steps joined by "->", each a name of letters, digits and "_" with an optional
 * argument list in parentheses, as in "junk(size=64) -> sleep(10ms)". A blank formula (no evasion) passes.
 * Returns the message the editor shows, or null when the formula is valid.
 */
fun chainError(dsl: String): String? {
    if (dsl.isBlank()) return null
    // Splitting on "->" also splits inside arguments, so "f(a->b)" yields the invalid steps "f(a"
    // and "b)".
    for (step in dsl.split("->").map { it.trim() }) {
        // A trailing or doubled arrow, as in "junk ->" or "a -> -> b", leaves an empty piece and
        // stops here.
        if (step.isEmpty()) return "Пустой шаг в формуле"
        if (!CHAIN_STEP.matches(step)) return "Неверный шаг: $step"
    }
    return null
}

/**
 * One strategy card's content: a radio (a tap selects the strategy: [onSelect] gets its id), the name, the
 * description and the formula. A custom strategy also gets an edit button, which puts it into [editing] (the
 * editor opens), and a delete button, which puts it into [deleting] (the confirmation opens).
 */
@Composable
fun StrategyRow(
    strategy: EvasionStrategy,
    selected: Boolean,
    onSelect: (Any?) -> Any?,
    editing: MutableState<EvasionStrategy?>,
    deleting: MutableState<EvasionStrategy?>
) {
    Row(Modifier.fillMaxWidth().padding(end = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        // Only the id is passed on, not the strategy object.
        RadioButton(selected = selected, onClick = { onSelect(strategy.id) })
        // Takes the leftover width, so the edit and delete buttons stay at the row's end.
        Column(Modifier.weight(1f).padding(vertical = 10.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(strategy.name, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
            if (strategy.description.isNotBlank()) {
                Text(strategy.description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            if (strategy.dsl.isNotBlank()) {
                Text(strategy.dsl, fontSize = 11.sp, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
            }
        }
        // Only custom strategies can be edited or deleted; built-in ones show the radio and text
        // alone.
        if (strategy.isCustom) {
            IconButton(onClick = { editing.value = strategy }, content = Callbacks.editIconContent as @Composable () -> Unit)
            IconButton(onClick = { deleting.value = strategy }, content = Callbacks.deleteIconContent as @Composable () -> Unit)
        }
    }
}

/** Asks before a custom strategy is deleted: shown while [deleting] holds one; "Удалить" hands it to [onDelete]. */
@Composable
fun StrategyDeleteDialog(deleting: MutableState<EvasionStrategy?>, onDelete: (Any?) -> Any?) {
    // Returns without drawing anything while no strategy is pending, so setting deleting is all it
    // takes to show the dialog.
    val strategy = deleting.value ?: return
    AlertDialog(
        onDismissRequest = { deleting.value = null },
        confirmButton = { TextButton(onClick = { onDelete(strategy); deleting.value = null }) { Text("Удалить") } },
        dismissButton = { TextButton(onClick = { deleting.value = null }) { Text("Отмена") } },
        title = { Text("Удалить стратегию?") },
        text = { Text(strategy.name) }
    )
}
