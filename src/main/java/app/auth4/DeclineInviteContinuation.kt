/*
 * Declines an invitation through the auth API, sending the given ID as its invitation code.
 */
package app.auth4

import com.alrilia.feature.auth.api.DeclineInvitationRequest

internal suspend fun declineInviteContinuation(
    authService: AuthService,
    invitationId: String,
) = authService.authApi.declineInvitation(
    DeclineInvitationRequest(invitationCode = invitationId)
)
