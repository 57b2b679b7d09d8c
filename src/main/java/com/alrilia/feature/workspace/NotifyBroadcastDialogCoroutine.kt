/*
 * Tells the repository's api that this user in this workspace has acknowledged the broadcast
 * warning.
 */
package com.alrilia.feature.workspace

internal class NotifyBroadcastDialogCoroutine(
    private val repository: WorkspaceRepository,
    private val workspaceId: String,
    private val userId: String
) {
    suspend fun invoke() =
        with(repository) {
            api.acknowledgeBroadcastWarning(workspaceId = workspaceId, userId = userId)
        }
}
