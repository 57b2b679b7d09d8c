/*
 * Fetches a workspace's incoming webhooks through the repository's API and returns the result
 * unchanged.
 */
package com.alrilia.feature.workspace

class WebHookUsersFetch(private val repository: WorkspaceRepository, private val workspaceId: String) {
    suspend operator fun invoke(attempt: Int) = repository.api.getIncomingWebhooks(workspaceId)
}
