package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talbenor.wireguard.model.WgProfile

/**
 * The FreeTURN profile form: the fields that ProfileSaveTask turns into the profile, and a button that spreads
 * a pasted freeturn:// link, JSON, WireGuard config or command line over them (ProfileDialogs.parseImportedConfig).
 */
@Composable
fun ConnectScreenForm(
    context: Context,
    profile: WgProfile?,
    server: MutableState<String>,
    name: MutableState<String>,
    obfProfile: MutableState<String>,
    obfKey: MutableState<String>,
    clientId: MutableState<String>,
    wgConfig: MutableState<String>,
    vkLink: MutableState<String>,
    rawConfig: MutableState<String>,
    error: MutableState<String?>,
    pasteContent: @Composable RowScope.() -> Unit
) {
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        OutlinedButton(
            onClick = {
                val text = ImportLambda.clipText(context)
                if (text != null) {
                    ProfileDialogs.parseImportedConfig(
                        profile, context, server, name, obfProfile, obfKey, clientId, wgConfig, vkLink, rawConfig, error, text
                    )
                }
            },
            modifier = Modifier.fillMaxWidth(),
            content = pasteContent
        )
        OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth(),
            label = { Text("Название профиля") }, singleLine = true)
        OutlinedTextField(server.value, { server.value = it; error.value = null }, Modifier.fillMaxWidth(),
            label = { Text("Сервер (host:port)") }, singleLine = true, isError = error.value != null)
        OutlinedTextField(vkLink.value, { vkLink.value = it }, Modifier.fillMaxWidth(),
            label = { Text("Ссылка на звонок VK") }, maxLines = 2)
        OutlinedTextField(clientId.value, { clientId.value = it }, Modifier.fillMaxWidth(),
            label = { Text("Client ID") }, singleLine = true)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(obfProfile.value, { obfProfile.value = it }, Modifier.weight(1f),
                label = { Text("Обфускация") }, singleLine = true)
            OutlinedTextField(obfKey.value, { obfKey.value = it }, Modifier.weight(1f),
                label = { Text("Ключ") }, singleLine = true)
        }
        OutlinedTextField(wgConfig.value, { wgConfig.value = it }, Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp, fontFamily = FontFamily.Monospace),
            label = { Text("Конфигурация WireGuard (необязательно)") }, minLines = 3, maxLines = 8)
        error.value?.let {
            Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
