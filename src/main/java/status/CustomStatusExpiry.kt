/*
 * Turns a custom status's clear-after choice and expiry into one line of UI text. Fixed choices
 * map to fixed strings, and any other choice is worded by how far the expiry lies from today in
 * the workspace time zone.
 */
package status

import android.content.Context
import android.text.format.DateFormat
import app.calls.scope.DateTimeUtils
import app.workspace.UserIdStore
import com.alrilia.R
import com.alrilia.feature.custom_status.api.CustomStatus
import com.alrilia.feature.custom_status.clear_after.ClearAfter

/**
 * Until when the custom status shows, in the workspace's time zone. A status that never clears
 * gives an empty text.
 */
fun customStatusExpiryText(
    context: Context,
    customStatus: CustomStatus,
    workspaceTimezone: UserIdStore,
): String = when (ClearAfter.fromValue(customStatus.expiration)) {
    // TODAY and THIS_WEEK use fixed strings and never read expiresAt.
    ClearAfter.TODAY -> context.getString(R.string.custom_status_until_tomorrow)
    ClearAfter.THIS_WEEK -> context.getString(R.string.custom_status_until_next_week)
    ClearAfter.NEVER -> ""
    else -> {
        val expiresAt = customStatus.expiresAt
        val time = DateTimeUtils.formatTime(expiresAt, context, workspaceTimezone)
        // The checks run in order: today, then tomorrow, then a full date.
        when {
            DateTimeUtils.isToday(expiresAt, workspaceTimezone) ->
                context.getString(R.string.custom_status_until, time)

            DateTimeUtils.isTomorrow(expiresAt, workspaceTimezone) ->
                context.getString(R.string.custom_status_tomorrow_until, time)

            else -> {
                // The day as a number picks the ordinal suffix. For example, an expiry on the 3rd
                // gives day 3, and the quotes around the suffix make the formatter print it as
                // plain text.
                val day = DateTimeUtils.formatWithPattern("d", expiresAt, workspaceTimezone).toInt()
                // The time formatted above is not used in this branch, because the full pattern
                // carries its own time part, chosen by the device's 24-hour setting.
                val timePattern = if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a"
                val pattern = "EEEE, MMM d'" + DateTimeUtils.dayOfMonthSuffix(day) + "', " + timePattern
                context.getString(
                    R.string.custom_status_until,
                    DateTimeUtils.formatWithPattern(pattern, expiresAt, workspaceTimezone),
                )
            }
        }
    }
}
