package preferences

import androidx.compose.ui.platform.j0_2
import com.alrilia.core.exception.Failure

internal suspend fun PreferencesViewModel.setTimezoneAutomaticallyAction(enabled: Boolean) {
    val workspace = workspaceContext.activeWorkspaceId.orEmpty()
    // A blank workspace id posts UnknownFailure.
    workspace.takeIf { it.isNullOrBlank() }?.also { postFailure(Failure.UnknownFailure) }
    val userId = workspaceContext.activeUserId.orEmpty()
    // A blank user id posts ConflictFailure.
    userId.takeIf { it.isNullOrBlank() }?.also { postFailure(Failure.ConflictFailure) }
    workspaceRepository.setAutomaticallyTimezone(workspace, userId, j0_2.l(), enabled)
}
