/*
 * Checks the form fields, builds a JSON settings object from them, converts it to a config string
 * and passes a new WgProfile to saver. A blank endpoint sets errorState and saves nothing. An
 * existing profile keeps its id, allowed IPs and subscription URL; without one, a random id and
 * default routes for both address families are used.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.talbenor.wireguard.model.WgProfile
import com.talbenor.wireguard.parser.ProxyConfigSynthesizer
import com.talbenor.wireguard.parser.WgConfigParser
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

class ProfileSaveTask(
    @JvmField val profile: WgProfile?,
    @JvmField val saver: (WgProfile) -> Unit,
    @JvmField val endpointField: MutableState<String>,
    @JvmField val errorState: MutableState<String?>,
    @JvmField val clientIdField: MutableState<String>,
    @JvmField val vkLinksField: MutableState<String>,
    @JvmField val obfProfileField: MutableState<String>,
    @JvmField val obfKeyField: MutableState<String>,
    @JvmField val wgConfigField: MutableState<String>,
    @JvmField val profileNameField: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        val endpoint = endpointField.value.trim()
        
        // The check runs on the trimmed value, so an endpoint of only spaces is rejected.
        if (endpoint.isBlank()) {
            errorState.value = "Укажите адрес сервера (host:port)"
            return
        }

        val json = JSONObject()
        json.put("peer", endpoint)
        json.put("provider", "vk")
        
        if (clientIdField.value.isNotBlank()) {
            json.put("clientId", clientIdField.value.trim())
        }
        
        val vkJson = JSONObject()
        if (vkLinksField.value.isNotBlank()) {
            val arr = JSONArray()
            arr.put(vkLinksField.value.trim())
            vkJson.put("links", arr)
        }
        // manualCaptcha is set to true whether or not links were given.
        vkJson.put("manualCaptcha", true)
        json.put("vk", vkJson)
        
        // The obf block is left out when the field is blank or exactly "none"; the comparison uses
        // the untrimmed value.
        if (obfProfileField.value.isNotBlank() && obfProfileField.value != "none") {
            val obfJson = JSONObject()
            obfJson.put("profile", obfProfileField.value.trim())
            if (obfKeyField.value.isNotBlank()) {
                obfJson.put("key", obfKeyField.value.trim())
            }
            json.put("obf", obfJson)
        }
        
        if (wgConfigField.value.isNotBlank()) {
            json.put("wg", wgConfigField.value.trim())
        }

        val name = if (wgConfigField.value.isNotBlank()) {
            try {
                val wg = WgConfigParser.parse(wgConfigField.value)
                if (wg.iface.addresses.isNotEmpty()) wg.iface.addresses.joinToString(", ") else "FreeTURN • VK"
            } catch (e: Exception) {
                "FreeTURN • VK"
            }
        } else {
            "FreeTURN • VK"
        }

        val finalConfig = ProxyConfigSynthesizer.buildFreeTurn(json.toString())
        
        val newProfile = WgProfile(
            id = profile?.id ?: UUID.randomUUID().toString(),
            name = if (profileNameField.value.isNotBlank()) profileNameField.value.trim() else "FreeTURN ($endpoint)",
            rawConfig = finalConfig,
            endpoint = endpoint,
            address = name,
            allowedIps = profile?.allowedIps ?: "0.0.0.0/0, ::/0",
            subscriptionUrl = profile?.subscriptionUrl
        )
        saver(newProfile)
    }
}
