/*
 * Saves the automatic-zone choice for the active workspace user. It posts a failure and stops when
 * the workspace id or the user id is missing.
 */
package preferences

import app.calls.scope.DateTimeUtils
import com.alrilia.core.exception.Failure

internal suspend fun PreferencesViewModel.setTimezoneAutomaticallyAction(enabled: Boolean) {
    val workspace = workspaceContext.getActiveWorkspaceId().orEmpty()
    // Because of orEmpty, a null id becomes an empty string, so this blank check catches null as
    // well.
    workspace.takeIf { it.isNullOrBlank() }?.also { postFailure(Failure.UnknownFailure); return }
    val userId = workspaceContext.getActiveUserId().orEmpty()
    userId.takeIf { it.isNullOrBlank() }?.also { postFailure(Failure.ConflictFailure); return }
    // The device's default zone id is sent whether automatic mode is being turned on or off.
    workspaceRepository.updateTimezone(workspace, userId, DateTimeUtils.defaultTimeZoneId(), enabled)
}
