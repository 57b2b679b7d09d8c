package app.auth

import app.calls.scope.DateTimeUtils
import com.alrilia.feature.auth.api.AcceptInviteRequest
import com.alrilia.feature.auth.api.AuthResponse
import retrofit2.Response

suspend fun AuthService.acceptInviteSuspend(
    invitationCode: String,
    displayName: String,
): Response<AuthResponse> {
    // The third request field comes from DateTimeUtils.defaultTimeZoneId(), not from the caller.
    return authApi.acceptInvite(
        AcceptInviteRequest(invitationCode, displayName, DateTimeUtils.defaultTimeZoneId()),
    )
}
