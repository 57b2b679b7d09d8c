/*
 * Builds an optional recurrence from the clicked values and emits a schedule request for the
 * selected date-time.
 */
package com.alrilia.feature.home.drafts_and_scheduled.scheduled

import app.drafts.RecurrenceMessageItem

suspend fun ScheduleMessagesViewModel.onScheduleMessageClick(recurrenceKey: String?, repeatCount: Int, timeMillis: Long) {
    val recurrenceMessageItem =
        recurrenceKey?.let {
            // The timeMillis parameter becomes the recurrence end date; the start time comes from
            // uiState instead.
            RecurrenceMessageItem(
                endDate = timeMillis,
                recurrenceType = it,
                endAfterOccurrences = repeatCount
            )
        }
    scheduleUiEvents.emit(
        ScheduleMessagesEvent.ScheduleMessage(
            uiState.value.selectedDateTimeMillis,
            recurrenceMessageItem = recurrenceMessageItem
        )
    )
}
