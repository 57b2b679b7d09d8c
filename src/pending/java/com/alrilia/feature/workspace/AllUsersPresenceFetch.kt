/*
 * Fetches the online users of one workspace through the repository's API.
 */
package com.alrilia.feature.workspace

class AllUsersPresenceFetch(private val repository: WorkspaceRepository, private val workspaceId: String) {
    suspend operator fun invoke() = repository.api.getOnlineUsers(workspaceId)
}
