package app.calls.scope

import android.content.Context
import android.text.format.DateFormat
import android.widget.TextView
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import app.workspace.ActiveWorkspaceStore
import app.workspace.UserIdStore
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Date and time helpers. A workspace time zone comes as a zone id, as the [UserIdStore] holding it
 * (getUserId) or as the [ActiveWorkspaceStore] holding it (workspaceId); a missing one means the
 * device zone.
 */
object DateTimeUtils {

    @JvmStatic
    fun currentEpochMillis(): Long = System.currentTimeMillis()

    @JvmStatic
    fun defaultTimeZoneId(): String = ZoneId.systemDefault().id

    private fun zoneOf(timezone: String?): ZoneId =
        if (timezone.isNullOrEmpty()) ZoneId.systemDefault() else ZoneId.of(timezone)

    private fun zoneOf(timezone: UserIdStore): ZoneId = zoneOf(timezone.getUserId())

    private fun zoneOf(timezone: ActiveWorkspaceStore): ZoneId = zoneOf(timezone.workspaceId)

    private fun dateTimeOf(millis: Long, zone: ZoneId): ZonedDateTime =
        Instant.ofEpochMilli(millis).atZone(zone)

    /** A duration in milliseconds as m:ss, or h:mm:ss from one hour on. */
    @JvmStatic
    fun formatDuration(durationMs: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(durationMs)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs) % 60
        return if (hours > 0) String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
    }

    private fun format(pattern: String, millis: Long, zone: ZoneId): String =
        DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).format(dateTimeOf(millis, zone))

    @JvmStatic
    fun formatWithPattern(pattern: String, timestamp: Long, timezone: UserIdStore): String =
        format(pattern, timestamp, zoneOf(timezone))

    @JvmStatic
    fun formatWithPattern(pattern: String, timestamp: Long, timezone: ActiveWorkspaceStore): String =
        format(pattern, timestamp, zoneOf(timezone))

    @JvmStatic
    fun formatDate(pattern: String, timestamp: Long, timezone: String?): String =
        format(pattern, timestamp, zoneOf(timezone))

    @JvmStatic
    fun formatDate(pattern: String, timestamp: Long, timezone: ActiveWorkspaceStore): String =
        format(pattern, timestamp, zoneOf(timezone))

    private fun formatDateOrEmpty(millis: Long, zone: ZoneId): String =
        if (millis == 0L) "" else format("MMM d, yyyy", millis, zone)

    /** The date in the workspace's time zone, or an empty string when there is no timestamp (0). */
    @JvmStatic
    fun formatDateOrEmpty(millis: Long, timezone: UserIdStore): String = formatDateOrEmpty(millis, zoneOf(timezone))

    @JvmStatic
    fun formatDateOrEmpty(millis: Long, timezone: ActiveWorkspaceStore): String = formatDateOrEmpty(millis, zoneOf(timezone))

    /** The date in the device's time zone, or an empty string when there is no timestamp (0). */
    @JvmStatic
    fun formatDateOrEmpty(millis: Long, context: Context): String = formatDateOrEmpty(millis, ZoneId.systemDefault())

    private fun dayOffset(millis: Long, zone: ZoneId): Long {
        val day = dateTimeOf(millis, zone).toLocalDate()
        return day.toEpochDay() - ZonedDateTime.now(zone).toLocalDate().toEpochDay()
    }

    @JvmStatic
    fun isToday(millis: Long, timezone: UserIdStore): Boolean = dayOffset(millis, zoneOf(timezone)) == 0L

    @JvmStatic
    fun isToday(millis: Long, timezone: ActiveWorkspaceStore): Boolean = dayOffset(millis, zoneOf(timezone)) == 0L

    @JvmStatic
    fun isTomorrow(millis: Long, timezone: UserIdStore): Boolean = dayOffset(millis, zoneOf(timezone)) == 1L

    @JvmStatic
    fun isTomorrow(millis: Long, timezone: ActiveWorkspaceStore): Boolean = dayOffset(millis, zoneOf(timezone)) == 1L

    /** The last millisecond of the day of [dateTime], in its own zone. */
    @JvmStatic
    fun endOfDayMillis(dateTime: ZonedDateTime): Long =
        dateTime.toLocalDate().atTime(LocalTime.MAX).atZone(dateTime.zone).toInstant().toEpochMilli()

    /**
     * The same wall-clock time as [millis] shows on the device, taken in the workspace time zone.
     */
    @JvmStatic
    fun convertToTimeZone(millis: Long, timezone: UserIdStore): Long = convertToTimeZone(millis, zoneOf(timezone))

    @JvmStatic
    fun convertToTimeZone(millis: Long, timezone: ActiveWorkspaceStore): Long = convertToTimeZone(millis, zoneOf(timezone))

    private fun convertToTimeZone(millis: Long, zone: ZoneId): Long =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())
            .atZone(zone).toInstant().toEpochMilli()

    /** The English ordinal suffix of a day of the month: st, nd, rd or th. */
    @JvmStatic
    fun dayOfMonthSuffix(day: Int): String =
        if (day in 11..13) "th" else when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }

    @JvmStatic
    fun getDaySuffix(day: Int): String = dayOfMonthSuffix(day)

    /** The date of [timestampMilli] in the locale's medium style (e.g. Jan 5, 2024), in the workspace's time zone. */
    @JvmStatic
    fun formatMediumDate(timestampMilli: Long, dateFormatter: UserIdStore): String =
        DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(dateTimeOf(timestampMilli, zoneOf(dateFormatter)))

    @JvmStatic
    fun formatShortTime(millis: Long, timezone: UserIdStore): String =
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(dateTimeOf(millis, zoneOf(timezone)))

    @JvmStatic
    fun formatShortTime(millis: Long, timezone: ActiveWorkspaceStore): String =
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(dateTimeOf(millis, zoneOf(timezone)))
    /** The time of day of [millis], as HH:mm or h:mm a after the device's 24-hour setting. */
    private fun formatTimeOfDay(millis: Long, context: Context, zone: ZoneId): String =
        format(if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a", millis, zone)

    @JvmStatic
    fun formatTimeOfDay(millis: Long, context: Context, timezone: UserIdStore): String =
        formatTimeOfDay(millis, context, zoneOf(timezone))

    @JvmStatic
    fun formatTimeOfDay(millis: Long, context: Context, timezone: ActiveWorkspaceStore): String =
        formatTimeOfDay(millis, context, zoneOf(timezone))

    /** The time of [millis] in the locale's short style, in the workspace time zone (the device's without one). */
    @JvmStatic
    fun formatTime(millis: Long, timezone: UserIdStore?): String =
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(dateTimeOf(millis, zoneOf(timezone?.getUserId())))

    @JvmStatic
    fun formatTime(millis: Long, context: Context, timezone: UserIdStore): String =
        formatTimeOfDay(millis, context, zoneOf(timezone))

    @JvmStatic
    fun formatTime(millis: Long, context: Context, timezone: ActiveWorkspaceStore): String =
        formatTimeOfDay(millis, context, zoneOf(timezone))
    /** The epoch millis of the moment [days] days before now, counted in the device time zone. */
    @JvmStatic
    fun shiftToDefaultZone(days: Long): Long =
        ZonedDateTime.now(ZoneId.systemDefault()).minusDays(days).toInstant().toEpochMilli()

    /** Hands [onParts] a calendar set to [millis] in the workspace time zone. */
    @JvmStatic
    fun notifyTimeParts(millis: Long, timezone: UserIdStore, onParts: (Calendar) -> Unit) {
        onParts(Calendar.getInstance(TimeZone.getTimeZone(zoneOf(timezone).id)).apply { timeInMillis = millis })
    }

    @JvmStatic
    fun applyTypefaceResource(textView: TextView, @FontRes fontRes: Int) {
        textView.typeface = ResourcesCompat.getFont(textView.context, fontRes)
    }
}
