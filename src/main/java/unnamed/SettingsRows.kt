/*
 * Two composable helpers share one row layout. It is a Row filling the width with its children
 * centred vertically, holding a weighted Column with a bodyMedium title above a bodySmall hint in
 * onSurfaceVariant. switchRow ends the row with a Switch; radioRow starts it with a RadioButton
 * and may end it with trailing content. The JvmName annotation gives Java callers the class name
 * SettingsRows for both.
 */
@file:JvmName("SettingsRows")

package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A settings row with a switch: the title, a hint under it, and the switch that reports each change to [onChange]. */
@Composable
fun switchRow(title: String, subtitle: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the text take whatever width the switch leaves, and the 8 dp end padding
        // keeps the text off the switch.
        Column(Modifier.weight(1f).padding(end = 8.dp)) {
            Text(title, style = MaterialTheme.typography.bodyMedium)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        Switch(checked = checked, onCheckedChange = onChange)
    }
}

/**
 * A settings row of a single choice: a radio, the title and a hint; a tap on the row picks it through [onClick]
 * (not while disabled). [trailing] is an optional button at the end of the row.
 */
@Composable
fun radioRow(
    title: String,
    subtitle: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    trailing: (@Composable () -> Unit)? = null
) {
    // The row's selectable modifier and the RadioButton share selected, enabled and onClick, so a
    // tap on either reaches onClick and a disabled row ignores both.
    Row(
        Modifier.fillMaxWidth().selectable(selected = selected, enabled = enabled, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = selected, onClick = onClick, enabled = enabled)
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyMedium)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // A null trailing draws nothing after the text column.
        trailing?.invoke()
    }
}
