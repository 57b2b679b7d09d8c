/*
 * Applies a websocket profile-update event to the stored active user. Events are ignored when no
 * active user is stored or when the event is for another user. The entity is rebuilt from the
 * event fields, while userId, workspaceId, title, phone and broadcastWarningShownTs are kept from
 * the stored row. It is then written with a replacing insert, and the workspace repository is
 * asked to adjust the timezone.
 */
package activeuser

import presence.PresenceStatusConverter
import app.entities.WorkspaceMemberRole
import app.feature.handlers.Either
import app.interactor.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.custom_status.api.CustomStatus
import com.alrilia.feature.events.events.UserProfileUpdated
import com.alrilia.feature.workspace.WorkspaceRepository

class UpdateActiveUserFromWebSocketUseCase(
    private val activeUserDao: ActiveUserDao,
    private val workspaceRepository: WorkspaceRepository
) : UseCase<Unit, UserProfileUpdated>() {

    override suspend fun execute(params: UserProfileUpdated): Either<Failure, Unit> {
        // Both early exits return Success, so to the caller an ignored event is not a failure.
        val activeUser = activeUserDao.getActiveUser() ?: return Either.Success(Unit)
        if (activeUser.userId != params.userId) return Either.Success(Unit)

        // Every constructor argument is listed, so adding an entity field means adding it here. An
        // unmatched role string falls to UNKNOWN, for example "MODERATOR" becomes
        // WorkspaceMemberRole.UNKNOWN.
        val updatedActiveUser = ActiveUserEntity(
            userId = activeUser.userId,
            name = params.userName,
            workspaceId = activeUser.workspaceId,
            status = PresenceStatusConverter.fromString(params.statusText),
            invitedBy = params.inviteBot,
            activeUntil = params.adminUser?.toLong(),
            customStatus = params.customStatus?.let {
                // A non-numeric ea makes toLong throw NumberFormatException out of run.
                CustomStatus(
                    code = it.co,
                    expiration = it.ex,
                    expiresAt = it.ea.toLong(),
                    status = it.st
                )
            },
            avatarFullSize = params.avatarFullPath,
            avatarScaledPath = params.avatarSmallPath,
            role = when (params.role) {
                "ADMINISTRATOR" -> WorkspaceMemberRole.ADMINISTRATOR
                "USER" -> WorkspaceMemberRole.USER
                "OWNER" -> WorkspaceMemberRole.OWNER
                "GUEST_SINGLE_CHANNEL" -> WorkspaceMemberRole.GUEST_SINGLE_CHANNEL
                "GUEST_MULTI_CHANNEL" -> WorkspaceMemberRole.GUEST_MULTI_CHANNEL
                "WEBHOOK" -> WorkspaceMemberRole.WEBHOOK
                else -> WorkspaceMemberRole.UNKNOWN
            },
            email = params.userEmail,
            timeZoneId = params.timeZone,
            title = activeUser.title,
            phone = activeUser.phone,
            broadcastWarningShownTs = activeUser.broadcastWarningShownTs,
            automaticallyTimeZone = params.autoTimeZone
        )

        // The userId equals the stored row's key, so REPLACE overwrites that row and does not add
        // a second one.
        activeUserDao.upsertActiveUserFromEvent(updatedActiveUser)
        // This runs only after the upsert has finished, once the event's timeZone and autoTimeZone
        // values are stored.
        workspaceRepository.adjustTimezone()
        return Either.Success(Unit)
    }
}
