/*
 * Registers one push token for a user in a workspace through the repository's API, returning the
 * call's result as is.
 */
package com.alrilia.feature.workspace

class PushTokenRegistration(
    private val repository: WorkspaceRepository,
    private val workspaceId: String,
    private val userId: String,
    private val token: String
) {
    suspend operator fun invoke(attempt: Int) = repository.api.addFcmToken(workspaceId, userId, token)
}
