/*
 * Requests the recurrence-end options, passing the end choice currently held in UI state.
 */
package com.alrilia.feature.home.drafts_and_scheduled.scheduled

suspend fun ScheduleMessagesViewModel.onEndRecurrenceClick() {
    scheduleUiEvents.emit(
        ScheduleMessagesEvent.OpenEndRecurrenceOptions(recurrence = uiState.value.recurrenceEndSelected)
    )
}
