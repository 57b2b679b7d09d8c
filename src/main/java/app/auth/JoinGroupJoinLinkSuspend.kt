package app.auth

import androidx.compose.ui.platform.j0_2
import com.alrilia.feature.auth.api.AuthResponse
import com.alrilia.feature.auth.api.JoinGroupJoinLinkRequest
import retrofit2.Response

suspend fun AuthService.joinGroupJoinLinkSuspend(
    joinCode: String,
    email: String,
    name: String,
): Response<AuthResponse> {
    // The fourth request field comes from j0_2.l(), not from the caller.
    return api.joinGroupJoinLink(JoinGroupJoinLinkRequest(joinCode, email, name, j0_2.l()))
}
