/*
 * Sends a user's new notification settings for one workspace straight to the repository api and
 * returns its result.
 */
package app.workspace

import com.alrilia.feature.workspace.NotificationSettings
import com.alrilia.feature.workspace.WorkspaceRepository

suspend fun WorkspaceRepository.updateNotificationSettingsSuspend(
    workspaceId: String,
    userId: String,
    settings: NotificationSettings
) = api.updateNotificationSettings(workspaceId, userId, settings)
