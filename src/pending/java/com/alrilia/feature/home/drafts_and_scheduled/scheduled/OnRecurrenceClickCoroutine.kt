/*
 * Requests the recurrence suggestion list, sending a snapshot of the current suggestions state.
 */
package com.alrilia.feature.home.drafts_and_scheduled.scheduled

suspend fun ScheduleMessagesViewModel.onRecurrenceClick() {
    scheduleUiEvents.emit(
        ScheduleMessagesEvent.OpenRecurrenceSuggestions(suggestionsState.value)
    )
}
