/*
 * Holds one log record's raw text beside its timestamp, process, thread, level, tag and message
 * fields.
 */
package com.talbenor.wireguard.core

data class LogEntry(
    val id: Long,
    val raw: String,
    val timestamp: String,
    val pid: Int,
    val tid: Int,
    val level: LogLevel,
    val tag: String,
    val message: String
)
