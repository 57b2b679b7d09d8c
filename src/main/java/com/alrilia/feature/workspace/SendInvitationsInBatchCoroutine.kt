/*
 * Sends a list of invitations for one workspace through the repository's api in a single request.
 * It logs the analytics event only after a successful response, and always hands the raw response
 * back to the caller.
 */
package com.alrilia.feature.workspace

import retrofit2.Response

internal class SendInvitationsInBatchCoroutine(
  private val repository: WorkspaceRepository,
  private val workspaceId: String,
  private val invitations: List<Invitation>
) {
  /**
   * Callers get the whole Response, so they can read the status or error body themselves; nothing
   * is thrown here for an unsuccessful code.
   */
  suspend fun invoke(): Response<*> {
    val response = with(repository) {
      api.sendInvitations(
        workspaceId = workspaceId,
        invitations = invitations
      )
    }

    // Track the invite only for a successful response.
    if (response.isSuccessful) {
      with(repository) {
        analytics.logEvent(event = "invite_users")
      }
    }

    return response
  }
}
