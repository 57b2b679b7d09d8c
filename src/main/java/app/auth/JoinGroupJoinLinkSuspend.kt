package app.auth

import app.calls.scope.DateTimeUtils
import com.alrilia.feature.auth.api.AuthResponse
import com.alrilia.feature.auth.api.JoinGroupJoinLinkRequest
import retrofit2.Response

suspend fun AuthService.joinGroupJoinLinkSuspend(
    joinCode: String,
    email: String,
    name: String,
): Response<AuthResponse> {
    // The fourth request field comes from DateTimeUtils.defaultTimeZoneId(), not from the caller.
    return authApi.joinGroupJoinLink(JoinGroupJoinLinkRequest(joinCode, email, name, DateTimeUtils.defaultTimeZoneId()))
}
