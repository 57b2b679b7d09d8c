/*
 * Requests a date picker opened at the currently selected date-time.
 */
package com.alrilia.feature.home.drafts_and_scheduled.scheduled

suspend fun ScheduleMessagesViewModel.onDateClick() {
    scheduleUiEvents.emit(ScheduleMessagesEvent.OpenDatePicker(uiState.value.selectedDateTimeMillis))
}
