/*
 * Suspending view-model extension that emits a null value into the UI-event stream.
 */
package app.schedule

internal suspend fun ScheduleMessagesViewModel.scheduleUiEventCoroutine() {
    _scheduleUiEvents.emit(null)
}
