package com.talbenor.wireguard

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import com.talbenor.wireguard.service.ServiceRunner
import java.io.File
import kotlin.math.abs
import kotlin.system.exitProcess
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

/**
 * The start (README): launches MainActivity under Robolectric, prints its semantics tree, then acts on the running
 * app by the lines of standard input: click TEXT, type LABEL := TEXT, clip TEXT, pick PATH, print, quit.
 */
fun main() {
    val result = JUnitCore.runClasses(StartApp::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h720dp")
class StartApp {
    /** A device where the app may post notifications and has the VPN consent, so a connect asks nothing. */
    @get:Rule(order = 0) val device = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
                ShadowVpnService.setPrepareResult(null)
                base.evaluate()
            }
        }
    }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test fun run() {
        var toast = ShadowToast.getLatestToast()
        settle()
        printTree()
        for (line in generateSequence { readlnOrNull() }.map { it.trim() }.filter { it.isNotEmpty() }) {
            println("> $line")
            val (command, arg) = (line.split(' ', limit = 2) + "").let { it[0] to it[1].trim() }
            try {
                when (command) {
                    "click" -> click(arg)
                    "type" -> arg.split(":=", limit = 2).let { (label, text) ->
                        compose.onAllNodes(hasSetTextAction() and hasText(label.trim(), substring = true)).onLast().performTextReplacement(text.trim())
                    }
                    "clip" -> compose.runOnUiThread {
                        (compose.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", arg))
                    }
                    "pick" -> compose.runOnUiThread {
                        val request = shadowOf(compose.activity).nextStartedActivityForResult ?: error("no file picker is open")
                        shadowOf(compose.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(arg).absoluteFile)))
                    }
                    "print", "quit" -> {}
                    else -> println("commands: click TEXT, type LABEL := TEXT, clip TEXT, pick PATH, print, quit")
                }
            } catch (e: Throwable) {
                println("! " + e.message?.lines()?.filter { it.isNotBlank() }?.take(2)?.joinToString(" "))
            }
            if (command == "quit") break
            settle()
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast()
                println("toast: ${ShadowToast.getTextOfLatestToast()}")
            }
            if (command == "print") printTree()
        }
    }

    /**
     * Clicks the topmost node showing or described by the text (an open dialog or menu comes last), scrolled into
     * view; a label that takes no click stands for the control on its row (a switch, a radio button).
     */
    private fun click(text: String) {
        val label = compose.onAllNodes(hasText(text) or hasContentDescription(text)).onLast()
        runCatching { label.performScrollTo() }
        val node = label.fetchSemanticsNode()
        val row = node.boundsInRoot
        val target = if (SemanticsActions.OnClick in node.config) node else compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.root == node.root && it.boundsInRoot.top < row.bottom && it.boundsInRoot.bottom > row.top }
            .minByOrNull { abs(it.boundsInRoot.center.x - row.center.x) } ?: error("nothing to click beside \"$text\"")
        compose.onNode(SemanticsMatcher("node ${target.id}") { it.id == target.id }).performClick()
    }

    /** Lets the app settle: the main looper, the started services and a short while for background work. */
    private fun settle() = repeat(4) {
        compose.waitForIdle()
        ServiceRunner.deliver()
        Thread.sleep(150)
        compose.waitForIdle()
    }

    private fun printTree() = println(compose.onAllNodes(isRoot()).printToString(maxDepth = Int.MAX_VALUE))
}
