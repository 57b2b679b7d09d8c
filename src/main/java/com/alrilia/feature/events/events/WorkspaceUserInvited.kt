/*
 * A realtime event that, when applied, writes the invited user into the local workspace users
 * table with a fixed INVITED status.
 */
package com.alrilia.feature.events.events

import app.entities.AccountStatus
import app.entities.WorkspaceMemberRole
import app.entities.UserDetailsEntity
import com.squareup.moshi.JsonClass

/**
 * Event announcing a user invited to a workspace; the keys are those of [NewUserInWorkspace].
 * Applying it stores the user as invited.
 */
@JsonClass(generateAdapter = true)
class WorkspaceUserInvited(
    val userName: String,
    val userEmail: String,
    val userId: String,
    val afp: String,
    val asp: String,
    val tz: String,
    val sts: String,
    val pt: String,
    val pp: String,
    val st: String,
    val ro: String,
    val au: Long?,
    val ib: String?,
    val aBot: Boolean
) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        // ro must spell a WorkspaceMemberRole constant exactly, or valueOf throws
        // IllegalArgumentException before the insert is called. The status, the two nulls, false,
        // and 0L are fixed values, whatever the event carries.
        eventParser.workspaceRepository.usersDao.insertWorkspaceUsersRefs(
            UserDetailsEntity(
                userId,
                asp,
                afp,
                workspaceId,
                userEmail,
                ib,
                au,
                userName,
                WorkspaceMemberRole.valueOf(ro),
                AccountStatus.INVITED,
                null,
                null,
                false,
                aBot,
                tz,
                0L,
                pt,
                pp
            )
        )
    }
}
