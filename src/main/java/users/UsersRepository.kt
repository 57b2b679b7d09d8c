package users

import androidx.sqlite.db.SimpleSQLiteQuery
import app.database.dao.WorkspaceUsersDao
import app.entity.AccountState
import app.workspace.WorkspacePreferences
import chat.access.UserWithLastAccessTimestamp
import com.alrilia.feature.database.embedded.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * Users of the active workspace, read from the local database; [workspaceIdFlow] selects the
 * workspace and every flow follows it.
 */
class UsersRepository(
    val session: WorkspacePreferences,
    val userDao: WorkspaceUsersDao,
    val userApi: UserApi,
) {
    val workspaceIdFlow = MutableStateFlow(session.getActiveWorkspaceId().orEmpty())

    /**
     * Every user row of the workspace, deactivated users included.
     */
    val allUsersFlow: Flow<List<User>> = workspaceIdFlow.flatMapLatest { userDao.observeUsers(it) }

    /**
     * The users that are not deactivated.
     */
    val usersFlow: Flow<List<User>> = allUsersFlow.map { users -> users.filter { it.details.status != AccountState.DEACTIVATED } }

    val users: Flow<List<User>> get() = allUsersFlow

    /**
     * The signed-in user, taken from the workspace's users.
     */
    val activeUserFlow: Flow<User> = ActiveUserFlow(allUsersFlow, this)

    @JvmName("getAllUsers")
    fun getUsers(): Flow<List<User>> = allUsersFlow

    /**
     * Users (no bots, no webhooks) whose name holds every word of [query]. Deactivated users are
     * left out unless [includeDeactivated]; a guest sees only active and invited users.
     */
    fun searchUsers(
        workspaceId: String,
        query: String,
        isGuest: Boolean,
        includeDeactivated: Boolean,
    ): Flow<List<UserWithLastAccessTimestamp>> {
        val words = query.split(" ")
        val statement = StringBuilder(
            "SELECT u.*, c.lastAccessTimestampMs FROM user_details u " +
                "LEFT JOIN channel_last_access c ON u.userId = c.userId " +
                "WHERE u.workspaceId = ? AND u.role != 'WEBHOOK' AND u.isAddonBot = 0 "
        )
        if (isGuest) {
            statement.append("AND (u.status = 'ACTIVATED' OR u.status = 'INVITED') ")
        } else if (!includeDeactivated) {
            statement.append("AND u.status != 'DEACTIVATED' ")
        }
        statement.append("AND (").append(words.joinToString(" AND ") { "u.name LIKE '%' || ? || '%'" }).append(")")
        val args = listOf(workspaceId) + words
        return userDao.searchRaw(SimpleSQLiteQuery(statement.toString(), args.toTypedArray()))
    }
}
