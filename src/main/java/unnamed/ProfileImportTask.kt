package unnamed

import android.util.Base64
import androidx.compose.runtime.MutableState
import com.zentetro.coreloader.NativeCoreBridge
import com.talbenor.wireguard.core.CoreRouter
import com.talbenor.wireguard.core.CoreType
import com.talbenor.wireguard.model.WgProfile
import com.talbenor.wireguard.parser.ProxyConfigSynthesizer
import com.talbenor.wireguard.parser.ProxyLinkParser
import com.talbenor.wireguard.parser.WgConfigParser
import com.talbenor.wireguard.service.TalbenorVpnService
import org.json.JSONObject
import java.util.UUID
import java.util.regex.Pattern

/**
 * Dispatches on kind: 0 checks pasted import text and applies a profile, and any other value
 * starts the proxy core. The five slots are cast to different types in each branch, so callers
 * must fill them to match that kind.
 */
class ProfileImportTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Byte
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind.toInt()) {
            0 -> {
                val dialogState = first as WgProfile?
                val applyToScreen = second as (WgProfile) -> Unit
                val importUrl = third as MutableState<String>
                val updateError = fourth as MutableState<String>
                val importName = fifth as MutableState<String>
                
                val raw = importUrl.value.trim()
                val pattern = Pattern.compile("https?://[^\\s\"'<>]+", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
                val vpnUrlPattern = Pattern.compile("vpn://[^\\s\"'<>]+", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
                val httpMatch = pattern.matcher(raw).find()
                
                // Text with an http(s) URL anywhere in it is treated as a subscription link and
                // refused here. If the text also holds an [Interface] block, it falls through to
                // config parsing instead.
                if (httpMatch && !raw.contains("[Interface]", ignoreCase = true)) {
                    updateError.value = "Это ссылка на подписку. Используйте кнопку «Добавить подписку» в меню или вставьте её из буфера обмена на главном экране."
                } else {
                    val vpnUrlMatch = vpnUrlPattern.matcher(raw)
                    val optMatch = if (vpnUrlMatch.find(0)) vpnUrlMatch else null
                    
                    if (optMatch != null && !raw.contains("[Interface]", ignoreCase = true)) {
                        val finalName = importName.value.trim().ifBlank { "Amnezia Profile" }
                        val vpnUrlValue = optMatch.group().trim().trimEnd('.', ',', ';')
                        val parsedProfile = WgConfigParser.parseProfile(finalName, vpnUrlValue, dialogState?.id)
                        if (!parsedProfile.rawConfig.contains("[Interface]", ignoreCase = true)) {
                            updateError.value = "Не удалось извлечь WireGuard/AmneziaWG конфигурацию из ссылки vpn://"
                        } else {
                            applyToScreen(parsedProfile)
                        }
                    } else if (ProxyLinkParser.isProxyLink(raw)) {
                        val finalProxyName = importName.value.trim().ifBlank { "Прокси конфигурация" }
                        val parsedProxy = ProxyLinkParser.parse(raw, finalProxyName, dialogState?.subscriptionUrl, dialogState?.id)
                        if (parsedProxy != null) {
                            applyToScreen(parsedProxy)
                        } else {
                            updateError.value = "Не удалось разобрать ссылку подключения"
                        }
                    } else {
                        // A name is required only for the JSON and raw-config branches. The link
                        // branches above fall back to default names.
                        if (importName.value.isBlank()) {
                            updateError.value = "Укажите название профиля"
                        } else if (raw.startsWith("{") && raw.endsWith("}")) {
                            try {
                                // Parsing first makes invalid JSON fail before routing. It also
                                // supplies the "peer" value used as the endpoint.
                                val json = JSONObject(raw)
                                val routed = CoreRouter.route(raw)
                                // Only JSON routed to FREETURN is rewritten; configs for other
                                // cores are stored as pasted.
                                val finalRaw = if (routed.targetCore == CoreType.FREETURN) {
                                    ProxyConfigSynthesizer.buildFreeTurn(raw)
                                } else {
                                    raw
                                }
                                // Values from an existing dialogState take priority over
                                // JSON-derived defaults, so editing keeps the same id and
                                // addressing.
                                val profile = WgProfile(
                                    id = dialogState?.id ?: UUID.randomUUID().toString(),
                                    name = importName.value.trim().ifBlank { "JSON Конфигурация" },
                                    rawConfig = finalRaw,
                                    endpoint = dialogState?.endpoint ?: json.optString("peer", ""),
                                    address = dialogState?.address ?: "Proxy JSON",
                                    allowedIps = dialogState?.allowedIps ?: "0.0.0.0/0, ::/0",
                                    subscriptionUrl = dialogState?.subscriptionUrl
                                )
                                applyToScreen(profile)
                            } catch (e: Exception) {
                                updateError.value = "Ошибка формата JSON: ${e.message}"
                            }
                        } else if (importUrl.value.isNotBlank() && importUrl.value.contains("[Interface]", ignoreCase = true)) {
                            val parsed = WgConfigParser.parse(importUrl.value)
                            if (parsed.iface.privateKey.isNotBlank()) {
                                try {
                                    // Flag 0 is Base64.DEFAULT. A 32-byte key encodes to 44
                                    // characters, the last one being a single '=' pad.
                                    val decoded = Base64.decode(parsed.iface.privateKey, 0)
                                    if (decoded == null || decoded.size != 32) {
                                        updateError.value = "PrivateKey должен быть 32-байтным ключом в base64 (44 символа)"
                                        // The first invalid key sets the error and aborts, and no
                                        // profile is applied.
                                        return Unit
                                    }
                                } catch (e: Exception) {
                                    updateError.value = "Некорректный base64 формат в PrivateKey"
                                    return Unit
                                }
                                for (peer in parsed.peers) {
                                    // Peers with a blank public key are skipped, not rejected.
                                    if (peer.publicKey.isNotBlank()) {
                                        try {
                                            val decoded = Base64.decode(peer.publicKey, 0)
                                            if (decoded == null || decoded.size != 32) {
                                                updateError.value = "PublicKey пира должен быть 32-байтным ключом в base64"
                                                return Unit
                                            }
                                        } catch (e: Exception) {
                                            updateError.value = "Некорректный base64 формат в PublicKey"
                                            return Unit
                                        }
                                    }
                                }
                                // Key checks ran on the untrimmed text, but the profile is built
                                // from the trimmed text.
                                val manualProfile = WgConfigParser.parseProfile(
                                    importName.value.trim(),
                                    importUrl.value.trim(),
                                    dialogState?.id
                                )
                                applyToScreen(manualProfile)
                            } else {
                                updateError.value = "Укажите PrivateKey в блоке [Interface]"
                            }
                        } else {
                            updateError.value = "Конфигурация должна содержать блок [Interface], JSON или ссылку (vless://, hysteria2://, vmess://, wg://...)"
                        }
                    }
                }
                return Unit
            }
            else -> {
                val startResult = first as VpnStartResult
                val token = second as String
                val configB64 = third as String
                val packageName = fourth as IntRef
                val errorRef = fifth as ProxyErrorHolder
                val NO_VALUE = TalbenorVpnService.NO_VALUE
                // run() returns Unit, so the outcome is passed back through startResult and
                // errorRef.
                val success = NativeCoreBridge.INSTANCE.startProxyWithCore(token, configB64, packageName.value)
                startResult.started = success
                // The core error is read only on failure, and errorRef is left untouched on
                // success.
                if (!success) {
                    val lastError = NativeCoreBridge.INSTANCE.getLastCoreErrorNative()
                    errorRef.error = lastError
                    return Unit
                }
                return Unit
            }
        }
    }
}
