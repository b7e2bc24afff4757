/*
 * Reads the device log through the logcat command, turns each line into a LogEntry, and lets the
 * user copy or share the result. readLogcatSnapshot dumps the current buffer once. streamLogcat
 * starts from such a snapshot, appends new lines in batches and hands the whole capped list to a
 * callback after each batch. Both keep at most MAX_LOG_CAPACITY of the newest entries, and both
 * parse through parseLogLine. copyToClipboard and shareLogs export the raw lines, and shareLogs
 * adds a header built from getProcessesInfo.
 */
package com.talbenor.wireguard.core

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

object DebugLogManager {
    /**
     * Shared by snapshot and stream parsing; ids start at 1 and increase with each parsed line, so
     * entries from both sources stay distinct within the process.
     */
    private val idCounter = AtomicLong(1)
    /**
     * Groups in order are time with milliseconds, pid, tid, one-letter level, tag up to the first
     * colon, and the rest as message; for example "01-02 03:04:05.678  123  456 I MyTag : hi"
     * gives tag "MyTag" after trimming and message "hi".
     */
    private val threadTimePattern = Pattern.compile("^(\\d{2}-\\d{2}\\s+\\d{2}:\\d{2}:\\d{2}\\.\\d{3})\\s+(\\d+)\\s+(\\d+)\\s+([VDIWEF])\\s+([^:]+):\\s*(.*)$")

    /**
     * Returns null only for blank lines; any other line becomes an entry, whether or not it
     * matches the threadtime layout.
     */
    fun parseLogLine(line: String): LogEntry? {
        // Trimming first lets leading or trailing whitespace still match the anchored pattern, and
        // raw keeps this trimmed text.
        val trimmed = line.trim()
        if (trimmed.isEmpty()) return null
        
        val matcher = threadTimePattern.matcher(trimmed)
        return if (matcher.matches()) {
            val time = matcher.group(1) ?: ""
            val pid = matcher.group(2)?.toIntOrNull() ?: 0
            val tid = matcher.group(3)?.toIntOrNull() ?: 0
            val levelStr = matcher.group(4) ?: "D"
            val tag = matcher.group(5)?.trim() ?: ""
            val message = matcher.group(6) ?: ""
            
            // Fatal lines (F) are folded into ERROR, so there is no separate fatal level.
            val level = when (levelStr) {
                "V" -> LogLevel.VERBOSE
                "D" -> LogLevel.DEBUG
                "I" -> LogLevel.INFO
                "W" -> LogLevel.WARN
                "E" -> LogLevel.ERROR
                "F" -> LogLevel.ERROR
                else -> LogLevel.UNKNOWN
            }
            
            LogEntry(
                id = idCounter.getAndIncrement(),
                raw = trimmed,
                timestamp = time,
                pid = pid,
                tid = tid,
                level = level,
                tag = tag,
                message = message
            )
        } else {
            // Fallback for lines not in threadtime format
            LogEntry(
                id = idCounter.getAndIncrement(),
                raw = trimmed,
                timestamp = "",
                pid = 0,
                tid = 0,
                level = LogLevel.UNKNOWN,
                tag = "",
                message = trimmed
            )
        }
    }

    suspend fun readLogcatSnapshot(): List<LogEntry> = withContext(Dispatchers.IO) {
        val entries = mutableListOf<LogEntry>()
        var logcatProcess: Process? = null
        try {
            // The -d flag makes logcat dump the current buffer and exit, so readLine reaches end
            // of stream and the loop ends.
            logcatProcess = ProcessBuilder("logcat", "-v", "threadtime", "-d").start()
            val reader = BufferedReader(InputStreamReader(logcatProcess.inputStream))
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                val entry = parseLogLine(line ?: "")
                if (entry != null) {
                    entries.add(entry)
                }
            }
            // Called only after the output is fully drained, so waiting cannot stall on a full
            // pipe.
            logcatProcess.waitFor()
        } catch (_: Exception) {
            // On failure, whatever was read so far is returned
        } finally {
            logcatProcess?.destroy()
        }
        // Keep only the most recent MAX_LOG_CAPACITY entries
        if (entries.size > MAX_LOG_CAPACITY) {
            // takeLast keeps the newest lines; with 3000 entries read, the first 500 are dropped
            // and the last 2500 are returned.
            entries.takeLast(MAX_LOG_CAPACITY)
        } else {
            entries
        }
    }

    /**
     * Without -d, logcat keeps its output open, so this runs until the stream ends, the coroutine
     * is cancelled or reading throws.
     */
    suspend fun streamLogcat(
        initialSnapshot: List<LogEntry>,
        onNewEntries: (List<LogEntry>) -> Unit
    ) = withContext(Dispatchers.IO) {
        var logcatProcess: Process? = null
        // Working on a copy leaves the caller's snapshot list unchanged.
        val streamBuffer = initialSnapshot.toMutableList()
        try {
            logcatProcess = ProcessBuilder("logcat", "-v", "threadtime").start()
            val reader = BufferedReader(InputStreamReader(logcatProcess.inputStream))
            
            var lastPublishTime = System.currentTimeMillis()
            val batchSize = 25
            val batchIntervalMs = 200L

            var line: String? = null
            val pendingEntries = mutableListOf<LogEntry>()
            
            // Cancellation is checked only between lines, after readLine has returned.
            while (isActive && reader.readLine().also { line = it } != null) {
                val entry = parseLogLine(line ?: "")
                if (entry != null) {
                    pendingEntries.add(entry)

                    val now = System.currentTimeMillis()
                    // A batch is published at 25 pending entries, or when at least 200 ms have
                    // passed since the last publish; the time is checked only when a line arrives,
                    // so 3 lines arriving 250 ms after a publish are sent together on the first of
                    // them.
                    if (pendingEntries.size >= batchSize || (now - lastPublishTime >= batchIntervalMs && pendingEntries.isNotEmpty())) {
                        streamBuffer.addAll(pendingEntries)
                        pendingEntries.clear()
                        
                        // Keep only the most recent MAX_LOG_CAPACITY entries
                        if (streamBuffer.size > MAX_LOG_CAPACITY) {
                            // With 2490 buffered and 25 added, 2515 exceed the cap, so the oldest
                            // 15 are removed.
                            val newest = streamBuffer.takeLast(MAX_LOG_CAPACITY)
                            streamBuffer.clear()
                            streamBuffer.addAll(newest)
                        }
                        
                        // toList hands the callback a separate list, so later appends to
                        // streamBuffer do not change what it received.
                        onNewEntries(streamBuffer.toList())
                        lastPublishTime = now
                    }
                }
            }
        } catch (_: Exception) {
            // Streaming stops silently on failure
        } finally {
            logcatProcess?.destroy()
        }
    }

    /**
     * logcat -c empties the log buffer, so a later snapshot starts from new lines only.
     */
    suspend fun clearLogcat() = withContext(Dispatchers.IO) {
        try {
            val process = ProcessBuilder("logcat", "-c").start()
            process.waitFor()
            process.destroy()
        } catch (_: Exception) {
            // Clearing is best-effort
        }
    }

    fun copyToClipboard(context: Context, entries: List<LogEntry>) {
        try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Each entry contributes its raw line
            val combinedText = entries.joinToString("\n") { it.raw }
            val clip = ClipData.newPlainText("TalbenorWG Logcat", combinedText)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Скопировано ${entries.size} строк", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(context, "Ошибка копирования: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    suspend fun shareLogs(context: Context, entries: List<LogEntry>) = withContext(Dispatchers.IO) {
        try {
            val cacheDir = File(context.cacheDir, "debug_logs")
            cacheDir.mkdirs()
            val df = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
            val timestamp = df.format(Date())
            // The name has second precision, so two exports within the same second write to the
            // same file.
            val logFile = File(cacheDir, "talbenor_debug_$timestamp.txt")

            // The use block closes and flushes the file before its URI is shared.
            BufferedWriter(
                OutputStreamWriter(FileOutputStream(logFile), Charsets.UTF_8),
                8192
            ).use { writer ->
                val info = getProcessesInfo(context)
                writer.write("=== TalbenorWG Debug Logcat Export ===\n")
                writer.write("Export time: ${Date()}\n")
                writer.write("UI Process PID: ${info.uiPid}\n")
                writer.write("VPN Process PID: ${info.vpnPid ?: "Не запущен"}\n")
                writer.write("Total entries: ${entries.size}\n")
                writer.write("======================================\n\n")
                
                for (entry in entries) {
                    writer.write(entry.raw)
                    writer.newLine()
                }
            }

            // The authority is the package name plus ".fileprovider" and must match a FileProvider
            // registered for the app, or this throws and the error toast is shown.
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", logFile)
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_SUBJECT, "TalbenorWG Logcat Export")
                // Lets the receiving app read the content URI without storage permission.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            val chooser = Intent.createChooser(shareIntent, "Поделиться журналом отладки")
            // Needed because the context passed in is not required to be an Activity.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            
            // Switch back to Main Thread to launch intent
            withContext(Dispatchers.Main) {
                context.startActivity(chooser)
            }
        } catch (e: Exception) {
            // Toasts must be shown on the main thread, while this catch runs on the IO dispatcher.
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Ошибка экспорта логов: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The UI pid is this process; the VPN pid is found by the process name with the ":vpn" suffix,
     * and stays null when no such process is running or the lookup throws.
     */
    fun getProcessesInfo(context: Context): DebugProcessInfo {
        val uiPid = android.os.Process.myPid()
        var vpnPid: Int? = null
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val targetProcessName = "${context.packageName}:vpn"
            val processInfo = am?.runningAppProcesses?.find { it.processName == targetProcessName }
            if (processInfo != null) {
                vpnPid = processInfo.pid
            }
        } catch (_: Exception) {
            // VPN PID stays unknown if the lookup fails
        }
        return DebugProcessInfo(uiPid = uiPid, vpnPid = vpnPid)
    }

    /**
     * The same cap applies to both the snapshot and the streaming buffer.
     */
    private const val MAX_LOG_CAPACITY = 2500
}
