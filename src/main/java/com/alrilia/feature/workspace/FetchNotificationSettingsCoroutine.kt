/*
 * Asks the repository's api for the notification settings of one user in one workspace.
 */
package com.alrilia.feature.workspace

internal class FetchNotificationSettingsCoroutine(
    private val repository: WorkspaceRepository,
    private val workspaceId: String,
    private val userId: String
) {
    suspend fun invoke() =
        with(repository) {
            api.getNotificationSettings(workspaceId = workspaceId, userId = userId)
        }
}
