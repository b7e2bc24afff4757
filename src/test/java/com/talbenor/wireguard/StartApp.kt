/*
 * Runs the app interactively from the command line. main hands StartApp to JUnitCore, so
 * Robolectric's runner and the compose rule set up MainActivity exactly as in the tests. The
 * single test then reads commands until input ends or quit arrives. Each command goes through the
 * same AppDriver the tests use. A failing command is printed instead of ending the loop. After
 * every command the UI is settled, and then any new toast and any activities started elsewhere are
 * reported.
 */
package com.talbenor.wireguard

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import kotlin.system.exitProcess
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.WgSettingsStore

/**
 * The start (README): launches MainActivity under Robolectric, prints its semantics tree, then acts on the running
 * app by the lines of standard input: click TEXT, type LABEL := TEXT, clip TEXT, pick PATH, set KEY := VALUE, print,
 * quit. After each command it prints a new toast and the activities that the app started in other apps.
 */
fun main() {
    // runClasses returns only when the test's input loop ends. The process exits with 0 only if
    // the run succeeded, and every failure's trace goes to standard error.
    val result = JUnitCore.runClasses(StartApp::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @get:Rule(order = 0) val device = AppDriver.device()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    private val app = AppDriver(compose)

    @Test fun run() {
        // Remembers the last toast object, so a toast is printed only when a different one
        // appears.
        var toast = ShadowToast.getLatestToast()
        app.settle()
        println(app.tree())
        printStarted()
        for (line in generateSequence { readlnOrNull() }.map { it.trim() }.filter { it.isNotEmpty() }) {
            println("> $line")
            // Appending an empty string guarantees a second element, so an argument-free command
            // such as print gets an empty arg instead of an index failure. For example, "click
            // Добавить" gives command click and arg Добавить.
            val (command, arg) = (line.split(' ', limit = 2) + "").let { it[0] to it[1].trim() }
            try {
                // type and set split at the first ":=". A line without it yields a one-element
                // list, so the destructuring throws and the catch prints the message.
                when (command) {
                    "click" -> app.click(arg)
                    "type" -> arg.split(":=", limit = 2).let { (label, text) -> app.type(label.trim(), lines(text.trim())) }
                    "clip" -> app.clip(lines(arg))
                    "pick" -> app.pick(Uri.fromFile(File(arg).absoluteFile))
                    "set" -> arg.split(":=", limit = 2).let { (key, value) ->
                        WgSettingsStore(compose.activity).prefs.edit().putString(key.trim(), value.trim()).commit()
                    }
                    "print", "quit" -> {}
                    else -> println("commands: click TEXT, type LABEL := TEXT, clip TEXT, pick PATH, set KEY := VALUE, print, quit")
                }
            } catch (e: Throwable) {
                // Prints only the first two non-blank lines of the error message.
                println("! " + e.message?.lines()?.filter { it.isNotBlank() }?.take(2)?.joinToString(" "))
            }
            if (command == "quit") break
            app.settle()
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast()
                println("toast: ${ShadowToast.getTextOfLatestToast()}")
            }
            if (command == "print") println(app.tree())
            printStarted()
        }
    }

    /** `\n` in a command's text is a line break. */
    private fun lines(text: String) = text.replace("\\n", "\n")

    /** The activities started since (Robolectric only records them): a share shows its type, text and stream. */
    private fun printStarted() {
        val context = RuntimeEnvironment.getApplication()
        while (true) {
            // Drains every start recorded since the last call, so each one is printed once.
            val intent = shadowOf(context).nextStartedActivity ?: break
            println("started: ${intent.action} ${intent.dataString ?: ""}".trimEnd())
            // A share may be started directly or wrapped in a chooser, so both the intent and its
            // EXTRA_INTENT are checked for ACTION_SEND. Other starts print only their action and
            // data, and a shared stream prints only its first line.
            val send = listOfNotNull(intent, intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)).firstOrNull { it.action == Intent.ACTION_SEND } ?: continue
            println("  type: ${send.type}")
            send.getStringExtra(Intent.EXTRA_TEXT)?.let { println("  text: $it") }
            send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let { uri ->
                println("  stream: $uri: " + context.contentResolver.openInputStream(uri)!!.bufferedReader().use { it.readLine() })
            }
        }
    }
}
