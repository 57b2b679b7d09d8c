/*
 * Fetches one user's notification settings in a workspace from the repository's API and returns
 * that result directly.
 */
package com.alrilia.feature.workspace

class NotificationSettingsFetch(
    private val repository: WorkspaceRepository,
    private val workspaceId: String,
    private val userId: String
) {
    suspend operator fun invoke() = repository.api.getNotificationSettings(workspaceId, userId)
}
