package app.auth

import androidx.compose.ui.platform.j0_2
import com.alrilia.feature.auth.api.AcceptInviteRequest
import com.alrilia.feature.auth.api.AuthResponse
import retrofit2.Response

suspend fun AuthService.acceptInviteSuspend(
    invitationCode: String,
    displayName: String,
): Response<AuthResponse> {
    // The third request field comes from j0_2.l(), not from the caller.
    return api.acceptInvite(
        AcceptInviteRequest(invitationCode, displayName, j0_2.l()),
    )
}
