/*
 * Converts each list of affected-user rows from the upstream flow into a list of Member values,
 * one per row and in the same order, and emits it downstream. Rows with user details copy the
 * profile fields, work out do-not-disturb from the row's DND periods and count missing presence as
 * offline. Rows without details become a placeholder member.
 */
package app.messages2

import app.channel.embedded.AffectedUsersEmbedded
import app.entities.WorkspaceMemberRole
import com.google.android.gms.internal.measurement.SharedHelpers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import users.Member

class ObserveAffectedUsersFlow(
    private val upstream: Flow<List<AffectedUsersEmbedded>>,
) : Flow<List<Member>> {

    override suspend fun collect(collector: FlowCollector<List<Member>>) {
        upstream.collect { affectedUsers ->
            val members = affectedUsers.map { affectedUser ->
                val userDetails = affectedUser.userDetailsEntity
                if (userDetails != null) {
                    Member(
                        id = userDetails.userId,
                        avatar = userDetails.avatar,
                        name = userDetails.name,
                        title = userDetails.title,
                        email = userDetails.email,
                        userRole = userDetails.role,
                        isInDnd = SharedHelpers.isInDnd(affectedUser.dndPeriods),
                        isOnline = affectedUser.presenceAndStatus?.presence ?: false,
                        isAlriliaBot = userDetails.isAlriliaBot,
                        isAddonBot = userDetails.isAddonBot,
                        null,
                        userDetails.customStatus?.toCustomStatusData(),
                    )
                } else {
                    // A placeholder is used instead of dropping the row, so the output list stays
                    // the same length as the input. Its id and text fields are empty and its role
                    // is UNKNOWN.
                    Member(
                        id = "",
                        avatar = "",
                        name = "Unknown user",
                        title = "",
                        email = "",
                        userRole = WorkspaceMemberRole.UNKNOWN,
                        isInDnd = false,
                        isOnline = false,
                        isAlriliaBot = false,
                        isAddonBot = false,
                        null,
                        null,
                    )
                }
            }
            // Emitting inside the upstream collect gives exactly one downstream list per upstream
            // list, in order. A slow collector suspends the upstream collection.
            collector.emit(members)
        }
    }
}
