package com.talbenor.wireguard

import android.net.Uri
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import kotlin.system.exitProcess
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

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
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @get:Rule(order = 0) val device = AppDriver.device()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    private val app = AppDriver(compose)

    @Test fun run() {
        var toast = ShadowToast.getLatestToast()
        app.settle()
        println(app.tree())
        for (line in generateSequence { readlnOrNull() }.map { it.trim() }.filter { it.isNotEmpty() }) {
            println("> $line")
            val (command, arg) = (line.split(' ', limit = 2) + "").let { it[0] to it[1].trim() }
            try {
                when (command) {
                    "click" -> app.click(arg)
                    "type" -> arg.split(":=", limit = 2).let { (label, text) -> app.type(label.trim(), text.trim()) }
                    "clip" -> app.clip(arg)
                    "pick" -> app.pick(Uri.fromFile(File(arg).absoluteFile))
                    "print", "quit" -> {}
                    else -> println("commands: click TEXT, type LABEL := TEXT, clip TEXT, pick PATH, print, quit")
                }
            } catch (e: Throwable) {
                println("! " + e.message?.lines()?.filter { it.isNotBlank() }?.take(2)?.joinToString(" "))
            }
            if (command == "quit") break
            app.settle()
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast()
                println("toast: ${ShadowToast.getTextOfLatestToast()}")
            }
            if (command == "print") println(app.tree())
        }
    }
}
