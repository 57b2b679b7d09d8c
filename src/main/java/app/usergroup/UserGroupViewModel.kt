/*
 * Exposes one user group and its members for a screen. memberQuery carries a user group id that
 * selects that group from the DAO for the active workspace. members turns the group's comma-joined
 * user ids into Member objects from the users flow, then narrows them by userGroupQuery.
 */
package app.usergroup

import app.callback.EmojisRepository
import app.ui.base.BaseViewModel
import app.workspace.WorkspacePreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import app.database.dao.SyncDao
import members.Member
import members.toMember
import users.UsersRepository

class UserGroupViewModel(
    usersRepository: UsersRepository,
    private val workspaceContext: WorkspacePreferences,
    private val userGroupDao: SyncDao,
    private val emojisRepository: EmojisRepository,
) : BaseViewModel() {
    /**
     * Case-insensitive substring filter on member names; the empty initial value keeps every
     * member.
     */
    val userGroupQuery = MutableStateFlow("")
    /**
     * Used as the user group id passed to observeByWorkspaceAndId, not as text to match.
     */
    val memberQuery = MutableStateFlow("")

    /**
     * Blank ids are filtered out, so no lookup runs before an id is set; the active workspace id
     * is read on each emission, not at construction.
     */
    val selectedUserGroup = memberQuery
        .filter { it.isNotBlank() }
        .flatMapLatest { userGroupId ->
            userGroupDao.observeByWorkspaceAndId(workspaceContext.getActiveWorkspaceId() ?: "", userGroupId)
        }

    /**
     * Emits nothing until the group, the users list and userGroupQuery have each emitted at least
     * once.
     */
    val members: Flow<List<Member>> = memberQuery
        .filter { it.isNotBlank() }
        .flatMapLatest { query ->
            userGroupDao.observeByWorkspaceAndId(workspaceContext.getActiveWorkspaceId() ?: "", query)
        }
        .combine(usersRepository.users) { userGroup, users ->
            val ids = userGroup.workspaceUserIds.split(',')
            // For example, "u1,u2" splits into ["u1","u2"], so only users whose details.userId is
            // u1 or u2 become Members.
            users.filter { ids.contains(it.details.userId) }.map { user -> user.toMember() }
        }
        .combine(userGroupQuery) { members, query ->
            members.filter { it.name.contains(query, true) }
        }
        .flowOn(Dispatchers.Default)
}
