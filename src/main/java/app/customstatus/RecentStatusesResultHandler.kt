/*
 * Routes the recent-statuses result. A failure goes to postFailure through
 * OnRecentStatusesFailure, and loaded statuses go to OnRecentStatusesLoaded.
 */
package app.customstatus

import com.alrilia.core.exception.Failure
import result.Result

internal class RecentStatusesResultHandler(
    private val viewModel: CustomStatusViewModel
) : (Result<Failure, CustomStatusRepository.Statuses>) -> Unit {
    override fun invoke(result: Result<Failure, CustomStatusRepository.Statuses>) {
        result.fold(
            OnRecentStatusesFailure(viewModel),
            OnRecentStatusesLoaded(viewModel)
        )
    }

}
