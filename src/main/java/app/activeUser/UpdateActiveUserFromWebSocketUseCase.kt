/*
 * Applies a UserProfileUpdated push event to the stored active user. The use case reads the
 * current row, returns early unless the event concerns that same user, then rebuilds the entity
 * from the event fields. It upserts the rebuilt row and then asks WorkspaceRepository to adjust
 * the time zone. Every path returns Result.Success, and no Failure is produced here.
 */
package app.activeUser

import app.entity.AccountState
import app.entity.MemberRole
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.custom_status.api.CustomStatus
import com.alrilia.feature.events.events.UserProfileUpdated
import com.alrilia.feature.workspace.WorkspaceRepository
import result.Result

class UpdateActiveUserFromWebSocketUseCase(
    private val activeUserDao: ActiveUserDao,
    private val workspaceRepository: WorkspaceRepository,
) : UseCase<Unit, UserProfileUpdated>() {

    override suspend fun execute(params: UserProfileUpdated): Result<Failure, Unit> {
        // When no user is stored, there is nothing to update, so the event is treated as handled.
        val activeUser = activeUserDao.getActiveUser() ?: return Result.Success(Unit)

        // Events about other members are ignored, so only the user's own profile is written.
        if (activeUser.userId != params.userId) {
            return Result.Success(Unit)
        }

        // workspaceId, title, phone and broadcastWarningShownTs are kept from the stored row, and
        // every other column comes from the event. Unrecognised strings fall back to UNKNOWN; for
        // example, a statusText of "SUSPENDED" yields AccountState.UNKNOWN.
        val updatedActiveUser = ActiveUserEntity(
            userId = activeUser.userId,
            name = params.userName,
            workspaceId = activeUser.workspaceId,
            status = when (params.statusText) {
                "INVITED" -> AccountState.INVITED
                "ACTIVATED" -> AccountState.ACTIVATED
                "DEACTIVATED" -> AccountState.DEACTIVATED
                else -> AccountState.UNKNOWN
            },
            invitedBy = params.inviteBot,
            activeUntil = params.adminUser?.toLong(),
            customStatus = params.customStatus?.let {
                // The event's nested status fields are passed positionally, and ea is converted to
                // Long.
                CustomStatus(
                    it.co,
                    it.ex,
                    it.ea.toLong(),
                    it.st,
                )
            },
            avatarFullSize = params.avatarFullPath,
            avatarScaledPath = params.avatarSmallPath,
            role = when (params.role) {
                "ADMINISTRATOR" -> MemberRole.ADMINISTRATOR
                "USER" -> MemberRole.USER
                "OWNER" -> MemberRole.OWNER
                "GUEST_SINGLE_CHANNEL" -> MemberRole.GUEST_SINGLE_CHANNEL
                "GUEST_MULTI_CHANNEL" -> MemberRole.GUEST_MULTI_CHANNEL
                "WEBHOOK" -> MemberRole.WEBHOOK
                else -> MemberRole.UNKNOWN
            },

            email = params.userEmail,
            timeZoneId = params.timeZone,

            title = activeUser.title,
            phone = activeUser.phone,

            broadcastWarningShownTs = activeUser.broadcastWarningShownTs,
            automaticallyTimeZone = params.autoTimeZone,
        )

        // Because the key is the unchanged userId, this replaces the existing row instead of
        // adding a second one.
        activeUserDao.upsert(updatedActiveUser)

        // This runs after the write, on every accepted event, whether or not timeZone actually
        // changed.
        workspaceRepository.adjustTimezone()

        return Result.Success(Unit)
    }
}
