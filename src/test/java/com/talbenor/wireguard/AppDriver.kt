/*
 * Drives a Compose UI under Robolectric through semantics nodes, not view coordinates. Every
 * action first reveals its target, then acts, then settles, so the next assertion sees the app's
 * answer. reveal is the shared step behind shows and click: it scrolls lazy lists until an
 * uncomposed match exists, then nudges the nearest scrollable ancestor until the node's full
 * height is inside it. settle pumps the compose rule and ServiceRunner in a fixed loop, and
 * awaitUntil repeats it against a deadline. The companion rule must run before the compose rule,
 * so the device is ready before the activity starts.
 */
package com.talbenor.wireguard

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import com.talbenor.wireguard.core.CoreType
import com.talbenor.wireguard.service.ServiceRunner
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import kotlin.math.abs
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

/**
 * Acts on the running app the way a person does, for the start (StartApp) and the tests through MainActivity:
 * find, click, type, put on the clipboard, answer the file picker, and let the app settle.
 */
class AppDriver(val compose: AndroidComposeTestRule<*, MainActivity>) {

    /**
     * A device where the app may post notifications and has the VPN consent, so a connect asks nothing, and the app
     * as installed: its bundled proxy cores (Xray, sing-box, FreeTURN; the proxy-core stand-in, pom's proxy.core) in
     * its native library folder.
     */
    companion object {
        /**
         * Prepares process state for one test: notification permission, a VPN prepare result of
         * null (consent already held, so a connect needs no activity round trip), and a native
         * library folder holding one symlink per core except TALBENOR_WG. Each link is named by
         * the core's binaryName and points at the file given by the proxy.core system property.
         */
        fun device(): TestRule = TestRule { base, _ ->
            object : Statement() {
                override fun evaluate() {
                    val app = RuntimeEnvironment.getApplication()
                    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
                    ShadowVpnService.setPrepareResult(null)
                    val libs = File(app.applicationInfo.dataDir, "lib").apply { mkdirs() }
                    // The folder is created with mkdirs first so createSymbolicLink has a parent;
                    // createSymbolicLink throws if a link of that name already exists.
                    app.applicationInfo.nativeLibraryDir = libs.path
                    for (core in CoreType.entries - CoreType.TALBENOR_WG) {
                        Files.createSymbolicLink(File(libs, core.binaryName).toPath(), Path.of(System.getProperty("proxy.core")))
                    }
                    base.evaluate()
                }
            }
        }
    }

    /**
     * Takes the last substring match, so a dialog drawn over a page wins over the page beneath.
     * performScrollTo fails for a node outside any scrollable container, and runCatching ignores
     * that before the display assertion.
     */
    fun shows(vararg texts: String) = texts.forEach {
        reveal(hasText(it, substring = true))
        compose.onAllNodes(hasText(it, substring = true)).onLast().apply { runCatching { performScrollTo() } }.assertIsDisplayed()
    }

    /**
     * Brings the last match wholly into its vertical list's view: a lazy list composes only what is in view, so when
     * nothing matches yet, the lists (innermost first; not the pager) scroll to a match.
     */
    private fun reveal(matcher: SemanticsMatcher) {
        // A vertical list is a node with both a scroll-to-index action and a vertical axis range;
        // a horizontal pager lacks the second.
        val lists = hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
        // The lists are searched only when nothing matches yet. Reversing puts later, deeper lists
        // first, and firstOrNull stops at the first list whose performScrollToNode succeeds. The
        // result is discarded; the search is kept only for its scrolling.
        if (compose.onAllNodes(matcher).fetchSemanticsNodes().isEmpty()) compose.onAllNodes(lists).fetchSemanticsNodes().reversed().firstOrNull { list ->
            runCatching { compose.onNode(SemanticsMatcher("node ${list.id}") { it.id == list.id }).performScrollToNode(matcher) }.isSuccess
        }
        // If the search found nothing either, there is nothing to bring into view.
        val node = compose.onAllNodes(matcher).fetchSemanticsNodes().lastOrNull() ?: return
        // Walks up to the nearest ancestor that can report a vertical range and also scroll by an
        // offset; a node outside any such list returns unchanged.
        val list = generateSequence(node.parent) { it.parent }
            .firstOrNull { SemanticsProperties.VerticalScrollAxisRange in it.config && SemanticsActions.ScrollBy in it.config } ?: return
        val (top, bottom) = node.positionInRoot.y.let { it to it + node.size.height } // unclipped, unlike boundsInRoot
        // dy is positive when the node's bottom overflows and negative when its top is hidden.
        // Example: a node spanning 900..980 in a list spanning 100..950 gives 30 + 0 = 30, so the
        // list scrolls 30 px. A node taller than the list gets both terms, which partly cancel.
        val dy = maxOf(0f, bottom - list.boundsInRoot.bottom) + minOf(0f, top - list.boundsInRoot.top)
        // Semantics actions must run on the UI thread; the following waitForIdle lets the list
        // recompose at its new offset.
        if (dy != 0f) compose.runOnUiThread { list.config[SemanticsActions.ScrollBy].action?.invoke(0f, dy) }
        compose.waitForIdle()
    }

    /**
     * Checks the whole tree with no scrolling, so text in a lazy item that is not composed also
     * counts as gone.
     */
    fun gone(vararg texts: String) = texts.forEach { compose.onAllNodes(hasText(it, substring = true)).assertCountEquals(0) }

    /**
     * Clicks the topmost node showing or described by the text (an open dialog or menu comes last), scrolled into
     * view; a label that takes no click stands for the control on its row (a switch, a radio button).
     */
    fun click(text: String) {
        // Here hasText is exact, not a substring, so the label must match whole.
        reveal(hasText(text) or hasContentDescription(text))
        val label = compose.onAllNodes(hasText(text) or hasContentDescription(text)).onLast()
        runCatching { label.performScrollTo() }
        val node = label.fetchSemanticsNode()
        val row = node.boundsInRoot
        // Without OnClick on the label, the fallback considers the clickable nodes in the same
        // root (a dialog has its own) whose bounds overlap the label's row vertically, and picks
        // the one whose centre x is closest. Example: a label centred at x=120, a switch at 280
        // and a row-wide card centred at 160 give the card (distance 40 against 160). If nothing
        // overlaps, it fails with the label in the message.
        val target = if (SemanticsActions.OnClick in node.config) node else compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.root == node.root && it.boundsInRoot.top < row.bottom && it.boundsInRoot.bottom > row.top }
            .minByOrNull { abs(it.boundsInRoot.center.x - row.center.x) } ?: error("nothing to click beside \"$text\"")
        // A fetched SemanticsNode cannot be clicked directly, so it is found again by its id.
        compose.onNode(SemanticsMatcher("node ${target.id}") { it.id == target.id }).performClick()
        settle()
    }

    /** Types into the field with that label. */
    fun type(label: String, text: String) {
        // Takes the last editable field whose text contains the label, so a dialog's field wins
        // over one beneath it. The field's whole content is replaced.
        compose.onAllNodes(hasSetTextAction() and hasText(label, substring = true)).onLast().performTextReplacement(text)
        settle()
    }

    /**
     * Sets plain text with an empty label on the UI thread. It does not settle, so callers follow
     * it with a click.
     */
    fun clip(text: String) = compose.runOnUiThread {
        (compose.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", text))
    }

    /** Answers the open file picker with that file. */
    fun pick(uri: Uri) {
        // nextStartedActivityForResult consumes the recorded request, so a second pick needs the
        // app to launch the picker again. The result returns RESULT_OK with the URI as the
        // intent's data.
        compose.runOnUiThread {
            val request = shadowOf(compose.activity).nextStartedActivityForResult ?: error("no file picker is open")
            shadowOf(compose.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        settle()
    }

    /** Lets the app settle: the main looper, the started services and a short while for background work. */
    fun settle() = repeat(4) {
        compose.waitForIdle()
        ServiceRunner.deliver()
        Thread.sleep(150)
        compose.waitForIdle()
    }

    /** Settles until the condition holds (background work such as a download or a connect). */
    fun awaitUntil(seconds: Int = 20, condition: () -> Boolean) {
        // The deadline is checked only between rounds. The condition therefore runs at least once,
        // and a slow round can overrun the limit. With the default 20 s and rounds of at least 600
        // ms, that is roughly 33 rounds before it throws "timed out".
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            settle()
        }
    }

    /**
     * Prints every root with no depth limit, for diagnosing a failed find.
     */
    fun tree(): String = compose.onAllNodes(isRoot()).printToString(maxDepth = Int.MAX_VALUE)
}
