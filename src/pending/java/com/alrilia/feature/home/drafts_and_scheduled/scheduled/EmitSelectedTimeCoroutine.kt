/*
 * Emits a one-time schedule request for the selected date-time read from the current UI state.
 */
package com.alrilia.feature.home.drafts_and_scheduled.scheduled

suspend fun ScheduleMessagesViewModel.emitSelectedTime() {
    scheduleUiEvents.emit(
        ScheduleMessagesEvent.ScheduleMessage(
            uiState.value.selectedDateTimeMillis,
            recurrenceMessageItem = null
        )
    )
}
