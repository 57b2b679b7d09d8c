/*
 * Binds a workspace id, user id and NotificationSettings into an object whose invoke sends them to
 * the API's updateNotificationSettings, with the workspace id passed as path.
 */
package app.workspace

import com.alrilia.feature.workspace.NotificationSettings
import com.alrilia.feature.workspace.WorkspaceRepository

class UpdateNotificationSettingsSuspendFunction(
    private val workspaceRepository: WorkspaceRepository,
    private val workspaceId: String,
    private val userId: String,
    private val notificationSettings: NotificationSettings,
) {
    suspend operator fun invoke() = workspaceRepository.api.updateNotificationSettings(
        path = workspaceId,
        userId = userId,
        notificationSettings = notificationSettings
    )
}
