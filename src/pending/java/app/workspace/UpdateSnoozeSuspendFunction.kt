/*
 * Holds a workspace id, user id and SnoozeNotifications, and on invoke passes them to
 * updateSnooze, with the workspace id as the path argument.
 */
package app.workspace

import com.alrilia.feature.settings.SnoozeNotifications
import com.alrilia.feature.workspace.WorkspaceRepository

class UpdateSnoozeSuspendFunction(
    private val workspaceRepository: WorkspaceRepository,
    private val workspaceId: String,
    private val userId: String,
    private val notifications: SnoozeNotifications,
) {
    suspend operator fun invoke() = workspaceRepository.api.updateSnooze(
        path = workspaceId,
        userId = userId,
        notifications = notifications,
    )
}
