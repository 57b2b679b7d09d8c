package app.customstatus

import com.alrilia.core.exception.Failure
import result.Result

internal class GetRecentAndSuggestedStatusesAction(
    private val viewModel: CustomStatusViewModel
) : suspend () -> Result<Failure, CustomStatusRepository.Statuses> {
    /** The screens pass a second argument, which the action does not use. */
    constructor(viewModel: CustomStatusViewModel, @Suppress("UNUSED_PARAMETER") unused: Any?) : this(viewModel)

    override suspend fun invoke(): Result<Failure, CustomStatusRepository.Statuses> {
        // Returns the repository's Result as it is, without a safeWebRequest wrapper.
        return viewModel.customStatusRepository.getRecentAndSuggestedStatuses()
    }

}
