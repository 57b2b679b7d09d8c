/*
 * Requests a time picker opened at the currently selected date-time.
 */
package com.alrilia.feature.home.drafts_and_scheduled.scheduled

suspend fun ScheduleMessagesViewModel.onTimeClick() {
    scheduleUiEvents.emit(ScheduleMessagesEvent.OpenTimePicker(uiState.value.selectedDateTimeMillis))
}
