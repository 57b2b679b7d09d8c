/*
 * Suspending view-model extension that only re-runs the recurring-suggestion fetch.
 */
package app.schedule

internal suspend fun ScheduleMessagesViewModel.onDateSelectedCoroutine() {
    fetchRecurringSuggestions()
}
