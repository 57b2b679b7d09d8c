/*
 * Defines the one-off events the scheduling view model emits: a final schedule request with the
 * chosen time and an optional recurrence, and requests to open the date picker, time picker,
 * recurrence-end options or recurrence suggestions.
 */
package com.alrilia.feature.home.drafts_and_scheduled.scheduled

import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.RecurrenceEndItem
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.RecurrenceSuggestionItem
import app.drafts.RecurrenceMessageItem

sealed interface ScheduleMessagesEvent {
    /**
     * timeMillis is the selected start date-time; recurrenceMessageItem is null for a one-time
     * schedule.
     */
    data class ScheduleMessage(val timeMillis: Long, val recurrenceMessageItem: RecurrenceMessageItem?) : ScheduleMessagesEvent
    data class OpenDatePicker(val timeMillis: Long) : ScheduleMessagesEvent
    data class OpenTimePicker(val timeMillis: Long) : ScheduleMessagesEvent
    data class OpenEndRecurrenceOptions(val recurrence: RecurrenceEndItem) : ScheduleMessagesEvent
    data class OpenRecurrenceSuggestions(val recurrences: List<RecurrenceSuggestionItem>) : ScheduleMessagesEvent
}
