package com.alrilia.feature.settings

import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Locale

/**
 * Asks the single-day screen to open its time picker for the start or the end of the day's
 * do-not-disturb slot, at [calendar]'s time. The flow drops the oldest value, so this never fails.
 */
fun NotificationSettingsViewModel.onScheduleClicked(start: Boolean, calendar: Calendar = Calendar.getInstance()) {
    actionChannel.tryEmit(TimeSlot2.DndTimeSlot(calendar, start = start))
}

/**
 * Publishes the stored settings again once an action was handled; a picked time is saved by the
 * time-set listener through the update use case, and the screen then shows what is stored.
 */
fun NotificationSettingsViewModel.saveSchedule() = refreshSettings()

/** The day's name in the user's language, for the screen title, e.g. "Monday". */
fun DaySchedule.getTitle(): String =
    DayOfWeek.valueOf(day.name).getDisplayName(TextStyle.FULL, Locale.getDefault())
