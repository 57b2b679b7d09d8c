package com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence_end

import android.content.Context
import android.text.format.DateUtils
import app.calls.scope.DateTimeUtils
import app.workspace.UserIdStore

/**
 * The day of [millis] in the workspace's time zone: "Today" or "Tomorrow" (in the device's
 * language) for those days, followed by the date in [pattern] when [withDate] is set; any other
 * day as the date in [pattern].
 */
internal fun DateTimeUtils.formatRelativeDay(
    millis: Long,
    context: Context,
    pattern: String,
    timezone: UserIdStore,
    withDate: Boolean,
): String {
    val date = formatWithPattern(pattern, millis, timezone)
    val now = currentEpochMillis()
    val relativeDay = when {
        isToday(millis, timezone) -> DateUtils.getRelativeTimeSpanString(now, now, DateUtils.DAY_IN_MILLIS)
        isTomorrow(millis, timezone) -> DateUtils.getRelativeTimeSpanString(now + DateUtils.DAY_IN_MILLIS, now, DateUtils.DAY_IN_MILLIS)
        else -> return date
    }
    return if (withDate) "$relativeDay, $date" else relativeDay.toString()
}
