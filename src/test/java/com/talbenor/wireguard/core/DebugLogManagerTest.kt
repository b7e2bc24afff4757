/*
 * Checks DebugLogManager end to end: a message logged here is read back by readLogcatSnapshot with
 * its tag and level, is gone after clearLogcat, and is then shared as a file. shareLogs runs with
 * Main replaced by an Unconfined dispatcher, so work dispatched to Main runs inline. The test then
 * inspects the chooser intent Robolectric recorded and the file behind its content URI. A second
 * test checks parseLogLine on a fatal threadtime line, a line in no known format and a blank one.
 */
package com.talbenor.wireguard.core

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class DebugLogManagerTest {
    @Test fun snapshotClearAndShare() = runBlocking {
        // nanoTime makes the marker unique, so entries from earlier runs cannot match it.
        val marker = "marker ${System.nanoTime()}: done"
        Log.w("CoreTest", marker)
        // last picks the newest matching entry.
        val entry = DebugLogManager.readLogcatSnapshot().last { it.message == marker }
        assertEquals("CoreTest" to LogLevel.WARN, entry.tag to entry.level)

        DebugLogManager.clearLogcat()
        assertTrue(DebugLogManager.readLogcatSnapshot().none { it.message == marker })

        val context = ApplicationProvider.getApplicationContext<Application>()
        // resetMain in finally restores Main even if sharing throws.
        Dispatchers.setMain(Dispatchers.Unconfined)
        try {
            DebugLogManager.shareLogs(context, listOf(entry))
        } finally {
            Dispatchers.resetMain()
        }
        // Robolectric records started activities; the next one is the chooser wrapping the send
        // intent.
        val chooser = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.talbenor.vpn.fileprovider", uri.authority)
        // The file is found by the URI's last segment under the debug_logs folder of the cache
        // directory.
        val file = File(context.cacheDir, "debug_logs/" + uri.lastPathSegment)
        // The file ends with the entry count, a rule of 38 equals signs, a blank line, and each
        // entry's raw text on its own line.
        assertTrue(file.readText().endsWith("Total entries: 1\n" + "=".repeat(38) + "\n\n" + entry.raw + "\n"))
    }

    @Test fun linesOutsideThreadtimeAreKeptWhole() {
        // Level F maps to ERROR, and the timestamp keeps only date and time, not the pid and tid
        // columns.
        val fatal = DebugLogManager.parseLogLine("01-02 03:04:05.678  12  34 F libc: Fatal signal 6: abort")!!
        assertEquals(listOf("libc", "Fatal signal 6: abort", "01-02 03:04:05.678"), listOf(fatal.tag, fatal.message, fatal.timestamp))
        assertEquals(LogLevel.ERROR, fatal.level)
        // A line not in threadtime form keeps its trimmed text as the message with level UNKNOWN;
        // a blank line yields null.
        val plain = DebugLogManager.parseLogLine("  --------- beginning of main ")!!
        assertEquals(LogLevel.UNKNOWN to "--------- beginning of main", plain.level to plain.message)
        assertEquals(null, DebugLogManager.parseLogLine("   "))
    }
}
