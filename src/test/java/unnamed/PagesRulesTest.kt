/*
 * Checks two rules. Deleting profiles moves the selection only when the selected profile is
 * removed. An override that maps a protocol to its default core is dropped from the override map.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.talbenor.wireguard.core.CoreRouter
import com.talbenor.wireguard.core.CoreType
import com.talbenor.wireguard.core.SupportedProtocol
import com.talbenor.wireguard.model.WgProfile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PagesRulesTest {
    private val store = WgSettingsStore(ApplicationProvider.getApplicationContext())

    @Test fun deletingMovesTheSelectionOnlyWhenTheSelectedOneGoes() {
        store.saveProfiles(listOf("a", "w1", "w2", "b").map { WgProfile(id = it, name = it, rawConfig = "") })
        store.setSelectedProfileId("w2")
        val profiles = mutableStateOf<Any?>(null)
        val selected = mutableStateOf<Any?>("w2")
        val delete = ControllerTwoStateLambda(store, profiles, selected, 1)
        // Removing a profile that is not selected leaves both the UI state and the stored
        // selection on w2.
        delete(listOf("b"))
        assertEquals("w2" to "w2", selected.value to store.getSelectedProfileId())
        // Removing the selected profile moves the selection to the first remaining one, a, in both
        // the UI state and the store.
        delete(listOf("w1", "w2"))
        assertEquals(listOf("a"), store.getProfiles().map { it.id })
        assertEquals("a" to "a", selected.value to store.getSelectedProfileId())
    }

    @Test fun aDelegationToTheDefaultCoreDropsTheOverride() {
        val toSingBox = withOverride(emptyMap(), SupportedProtocol.VLESS, CoreType.SINGBOX)
        assertEquals(mapOf("vless" to "singbox"), toSingBox)
        assertEquals(CoreType.SINGBOX, CoreRouter.route("vless://u@h:443", toSingBox).targetCore)
        // Mapping VLESS back to Xray removes the key, which leaves an empty map instead of an
        // entry for the default.
        assertEquals(emptyMap<String, String>(), withOverride(toSingBox, SupportedProtocol.VLESS, CoreType.XRAY))
    }
}
