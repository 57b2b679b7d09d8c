package datetime

import app.workspace.UserIdStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun currentEpochMillis(): Long = System.currentTimeMillis()

/**
 * Formats [timestamp] (epoch millis) with [pattern] in the workspace time zone kept by [timezone].
 */
fun formatWithPattern(pattern: String, timestamp: Long, timezone: UserIdStore): String =
    SimpleDateFormat(pattern, Locale.getDefault())
        .apply { timeZone = TimeZone.getTimeZone(timezone.getUserId()) }
        .format(Date(timestamp))
