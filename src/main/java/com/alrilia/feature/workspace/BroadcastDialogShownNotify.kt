/*
 * Sends the acknowledgement of a broadcast warning for one user in one workspace through the
 * repository's API.
 */
package com.alrilia.feature.workspace

class BroadcastDialogShownNotify(
    private val repository: WorkspaceRepository,
    private val workspaceId: String,
    private val userId: String
) {
    suspend operator fun invoke() = repository.api.acknowledgeBroadcastWarning(workspaceId, userId)
}
