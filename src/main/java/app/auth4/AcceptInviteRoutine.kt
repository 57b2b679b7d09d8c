/*
 * Builds an invitation-acceptance request from the code, the given name and
 * DateTimeUtils.defaultTimeZoneId, posts it to the accept endpoint and returns the raw response.
 */
package app.auth4

import app.calls.scope.DateTimeUtils
import com.alrilia.feature.auth.api.AcceptInviteRequest
import com.alrilia.feature.auth.api.AuthResponse
import retrofit2.Response

// Accepts an invitation, sending the default time zone along
suspend fun AuthService.acceptInviteRoutine(
  invitationCode: String,
  firstName: String
): Response<AuthResponse> {
  val acceptInviteRequest =
    AcceptInviteRequest(
      invitationCode = invitationCode,
      fullName = firstName,
      timeZoneId = DateTimeUtils.defaultTimeZoneId()
    )
  return authApi.acceptInvitation(acceptInviteRequest)
}
