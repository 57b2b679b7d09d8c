/*
 * Turns a chosen status definition into a new CustomStatusData and assigns it to the view model's
 * mutableStatus. expiresAt starts at 0, and computeExpiresAt is called with the workspace timezone
 * and no custom date.
 */
package customstatus.setstatus

import app.customstatus.CustomStatusViewModel
import com.alrilia.feature.custom_status.api.CustomStatusDefinitions
import com.alrilia.feature.custom_status.set_status.SetStatusFragment

class ViewModelDataUpdater(
    private val fragment: SetStatusFragment
) : Function1<CustomStatusDefinitions, Unit> {

    override fun invoke(p1: CustomStatusDefinitions) {
        with(fragment) {
            val viewModel = this.viewModel
            val status = viewModel.mutableStatus
            val timezone = viewModel.workspaceTimezone

            status.value = CustomStatusViewModel.CustomStatusData(
                expiresAt = 0L,
                statusText = p1.status,
                emojiCode = p1.code,
                expiration = p1.expiration
            ).apply {
                // This runs inside apply, before the assignment, so the object stored in
                // mutableStatus has already gone through computeExpiresAt.
                computeExpiresAt(customExpiryDate = null, workspaceTimezone = timezone)
            }
        }
    }
}
