package app.customstatus

import result.Result

internal class RecentStatusesResultHandler(
    private val viewModel: CustomStatusViewModel
) : (Result<CustomStatusRepository.Statuses>) -> Unit {
    override fun invoke(result: Result<CustomStatusRepository.Statuses>) {
        // Failures are posted to the view model, and loaded statuses replace mutableStatuses.
        result.fold(
            OnRecentStatusesFailure(viewModel),
            OnRecentStatusesLoaded(viewModel)
        )
    }

}
