/*
 * Turns the loaded user's custom status into CustomStatusData and publishes it to mutableStatus. A
 * user without a status gets an empty entry instead.
 */
package app.customstatus

import app.profile.ActiveUserData
import com.alrilia.feature.custom_status.clear_after.ClearAfter

internal class OnUserCustomStatusLoaded(private val viewModel: CustomStatusViewModel) :
    (ActiveUserData) -> Unit {
    override fun invoke(userData: ActiveUserData) {
        val status = userData.customStatus
        if (status == null) {
            // The empty entry clears after TODAY. Its zero expiresAt is passed to computeExpiresAt
            // with the workspace timezone before the entry is published.
            val status2 = CustomStatusViewModel.CustomStatusData(expiresAt = 0L, statusText = "", emojiCode = "", expiration = ClearAfter.TODAY.value)
            status2.computeExpiresAt(null, viewModel.workspaceTimezone)
            viewModel.mutableStatus.value = status2
            return
        }
        viewModel.mutableStatus.value = status.let {
            CustomStatusViewModel.CustomStatusData(
                expiresAt = it.expiresAt,
                statusText = it.status,
                emojiCode = it.code,
                expiration = it.expiration
            )
        }
    }

}
