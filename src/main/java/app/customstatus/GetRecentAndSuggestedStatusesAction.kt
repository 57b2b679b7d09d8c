package app.customstatus

import result.Result

internal class GetRecentAndSuggestedStatusesAction(
    private val viewModel: CustomStatusViewModel
) : suspend () -> Result<CustomStatusRepository.Statuses> {
    override suspend fun invoke(): Result<CustomStatusRepository.Statuses> {
        // Returns the repository's Result as it is, without a safeWebRequest wrapper.
        return viewModel.customStatusRepository.getRecentAndSuggestedStatuses()
    }

}
