/*
 * Sets the active user's automatic time zone flag and saves the device's current default zone
 * together with it, whatever the flag's value.
 */
package app.preferences

import app.calls.scope.DateTimeUtils
import com.alrilia.core.exception.Failure
import kotlinx.coroutines.CoroutineScope

class SetTimezoneAutomaticallyAction(
    private val viewModel: PreferencesViewModel,
    private val value: Boolean
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val repository = viewModel.workspaceRepository
        val workspaceId = viewModel.workspaceContext.getActiveWorkspaceId() ?: ""
        val userId = viewModel.workspaceContext.getActiveUserId() ?: ""

        // A missing id becomes an empty string, so a null or blank workspace id posts a failure
        // and returns before any update. The user id check below works the same way.
        if (workspaceId.isBlank()) {
            viewModel.postFailure(Failure.TooManyRequests)
            return
        }

        if (userId.isBlank()) {
            viewModel.postFailure(Failure.PaymentRequired)
            return
        }

        val zoneId = DateTimeUtils.defaultTimeZoneId()
        repository.updateTimeZone(workspaceId, userId, zoneId, value)
    }

}
