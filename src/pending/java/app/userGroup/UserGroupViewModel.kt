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
import ui.FileRepository
import users.Member
import users.UsersRepository

internal class UserGroupViewModel(
    usersRepository: UsersRepository,
    private val workspaceContext: WorkspacePreferences,
    private val userGroupDao: FileRepository,
    private val emojisRepository: EmojisRepository,
) : BaseViewModel() {
    val userGroupQuery = MutableStateFlow("")
    private val memberQuery = MutableStateFlow("")

    /**
     * Blank ids are filtered out, so no lookup runs before an id is set; the active workspace id
     * is read on each emission, not at construction.
     */
    val selectedUserGroup = memberQuery
        .filter { it.isNotBlank() }
        .flatMapLatest { userGroupId ->
            userGroupDao.observeFiles(workspaceContext.getActiveWorkspaceId() ?: "", userGroupId)
        }

    val members: Flow<List<Member>> = memberQuery
        .filter { it.isNotBlank() }
        .flatMapLatest { query ->
            userGroupDao.observeByMessage(workspaceContext.getActiveWorkspaceId() ?: "", query)
        }
        .combine(usersRepository.users) { memberIds, users ->
            val ids = memberIds.split(',')
            users.filter { ids.contains(it.details.memberId) }.map { user ->
                toMember(
                    user,
                    emojisRepository.getEmojiFromEmojiCode(user.details.customStatus?.code)
                )
            }
        }
        .combine(userGroupQuery) { members, query ->
            members.filter { it.name.contains(query, true) }
        }
        .flowOn(Dispatchers.Default)
}
