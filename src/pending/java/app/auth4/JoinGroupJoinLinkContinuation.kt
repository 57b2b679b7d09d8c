/*
 * Sends a group join-link request through the auth API with the group ID, join token and join
 * code, plus a timezoneId taken from u0_2.s().
 */
package app.auth4

import app.calls.scope.u0_2
import com.alrilia.feature.auth.api.JoinGroupJoinLinkRequest

internal suspend fun joinGroupJoinLinkContinuation(
    authService: AuthService,
    groupId: String,
    joinToken: String,
    joinCode: String,
) = authService.authApi.joinGroupJoinLink(
    JoinGroupJoinLinkRequest(
        groupId = groupId,
        joinToken = joinToken,
        joinCode = joinCode,
        timezoneId = u0_2.s()
    )
)
