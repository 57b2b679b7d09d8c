/*
 * Fetches the recent and suggested custom statuses and publishes the combined list, or posts the
 * failure to the view model if the request fails.
 */
package app.customstatus

import app.feature.handlers.Either

class LoadRecentAndSuggestedStatuses(
    private val viewModel: CustomStatusViewModel,
) {
    suspend operator fun invoke() {
        val result = viewModel.customStatusRepository.getRecentAndSuggestedStatuses()
        when (result) {
            is Either.Success -> {
                val (recent, suggested) = result.value
                // Only the first five recent entries are kept; the suggested entries pass through
                // in full.
                val statusList = viewModel.buildStatusList(recent.take(5), suggested)
                viewModel.statusList.value = statusList
            }
            is Either.Failure2 -> {
                viewModel.postFailure(result.error)
            }
        }
    }
}
