/*
 * Stores the loaded recent and suggested statuses in the view model's mutableStatuses.
 */
package app.customstatus

internal class OnRecentStatusesLoaded(private val viewModel: CustomStatusViewModel) :
    (CustomStatusRepository.Statuses) -> Unit {
    override fun invoke(statuses: CustomStatusRepository.Statuses) {
        viewModel.mutableStatuses.value = statuses
    }

}
