/*
 * Wraps a flow of database users and re-emits each list as user.User models carrying only the id,
 * the name and the avatar. The filtering and mapping run in JumpToUsersCollector on every upstream
 * emission, and list order is kept.
 */
package app.jumpto.handlers

import app.workspace.WorkspacePreferences
import com.alrilia.feature.database.embedded.User
import user.User as User2

class JumpToUsersFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<List<User>>,
    private val workspace: WorkspacePreferences,
) : kotlinx.coroutines.flow.Flow<List<User2>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<User2>>) {
        upstream.collect(JumpToUsersCollector(collector, workspace))
    }

    class JumpToUsersCollector(
        private val upstream: kotlinx.coroutines.flow.FlowCollector<List<User2>>,
        private val workspace: WorkspacePreferences,
    ) : kotlinx.coroutines.flow.FlowCollector<List<User>> {
        override suspend fun emit(value: List<User>) {
            // isGuest() is checked again for each user in each emission, so a guest never sees
            // users marked isHiddenFromGuests, while a non-guest sees every user.
            val allowedUsers = value.filterNot { workspace.isGuest() && it.details.isHiddenFromGuests }
            val mapped =
                allowedUsers.map { User2(it.details.userId, it.details.name, it.details.avatar) }
            upstream.emit(mapped)
        }
    }
}
