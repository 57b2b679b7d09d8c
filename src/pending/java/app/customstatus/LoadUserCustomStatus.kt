/*
 * Loads the current user's custom status from the local user store and puts it into the view
 * model's state. It looks up the active workspace, then the active user, then the stored user, and
 * posts a failure and stops if any of these is null. If no status is stored, an empty draft that
 * never expires becomes the current status. Otherwise the stored values become both the saved
 * status and the current status.
 */
package app.customstatus

import app.channel.embedded.toContact
import com.alrilia.core.exception.Failure
import com.alrilia.feature.custom_status.clear_after.ClearAfter

class LoadUserCustomStatus(
    private val viewModel: CustomStatusViewModel,
) {
    suspend operator fun invoke() {
        val workspaceId =
            viewModel.workspaceRepository.workspaceContext.getActiveWorkspaceId()
                ?: return viewModel.postFailure(Failure.TooManyRequests)
        val currentUserUuid =
            viewModel.workspaceRepository.workspaceContext.getActiveUserId()
                ?: return viewModel.postFailure(Failure.PaymentRequired)
        val currentUser =
            viewModel.workspaceRepository.usersDao
                .getUser(workspaceId, currentUserUuid)
                ?: return viewModel.postFailure(Failure.PaymentRequired)
        val currentUserContact = currentUser.toContact(null)
        val contactCustomStatus = currentUserContact.customStatus

        if (contactCustomStatus == null) {
            val status =
                CustomStatusData(
                    emojiCode = "",
                    status = "",
                    expiration = ClearAfter.NEVER.value,
                    expiresAt = CustomStatusExpiry.resolveExpiryMillis(null, ClearAfter.NEVER.value, viewModel.workspaceTimezone),
                )
            viewModel.currentStatus.value = status
        } else {
            viewModel.isNeverExpiring = ClearAfter.fromValue(contactCustomStatus.expiration) == ClearAfter.NEVER
            val status =
                CustomStatusData(
                    expiresAt = contactCustomStatus.expiresAt,
                    status = contactCustomStatus.status,
                    expiration = contactCustomStatus.expiration,
                    emojiCode = contactCustomStatus.emojiCode,
                )
            // The saved status is its own copy, so the two state holders do not share one
            // instance.
            viewModel.savedStatus.value = status.copy()
            viewModel.currentStatus.value = status
        }
        // The cleared flag is true only when no status was stored, so it matches the branch taken
        // above.
        viewModel.isStatusCleared.value = contactCustomStatus == null
    }
}
