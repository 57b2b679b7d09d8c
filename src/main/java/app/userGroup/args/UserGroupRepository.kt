/*
 * Keeps a workspace's user groups in the local SyncDao and exposes them as a flow that follows the
 * selected workspace. Assigning a new value to scope switches userGroups over to that workspace.
 * fetchUserGroups pulls groups from the workspace API and, on success, replaces the stored set
 * through saveUserGroups, which can also merge groups without replacing them.
 */
package app.userGroup.args

import app.database.dao.SyncDao
import app.entity.UserGroupEntity
import app.injection.safeWebRequest
import app.workspace.WorkspaceApi
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.WorkspaceUserGroup
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import result.Result
import retrofit2.Retrofit

class UserGroupRepository(
    retrofit: Retrofit,
    workspaceContext: WorkspacePreferences,
    internal val userGroupDao: SyncDao
) {
    private val apiService: WorkspaceApi by lazy { retrofit.create(WorkspaceApi::class.java) }

    /**
     * Starts from the active workspace id, or orEmpty() when none is stored. The flow is public,
     * so callers change which workspace is observed by setting its value.
     */
    val scope = MutableStateFlow(workspaceContext.getActiveWorkspaceId().orEmpty())

    @OptIn(ExperimentalCoroutinesApi::class)
    val userGroups = scope.flatMapLatest { workspaceId ->
        userGroupDao.observeAll(workspaceId)
    }

    /**
     * Returns the web result unchanged. Groups are stored only on success, so a failure leaves the
     * cached groups untouched.
     */
    suspend fun fetchUserGroups(workspaceId: String): Result<Failure, List<WorkspaceUserGroup>> {
        val result = safeWebRequest { apiService.getUserGroups(workspaceId) }
        result.onSuccess { userGroups -> saveUserGroups(workspaceId, userGroups, replace = true) }
        return result
    }

    fun saveUserGroups(
        workspaceId: String,
        userGroups: List<WorkspaceUserGroup>,
        replace: Boolean
    ) {
        val userGroupEntities = userGroups.map { userGroup ->
            UserGroupEntity(
                id = userGroup.id,
                name = userGroup.name,
                handle = userGroup.handle,
                description = userGroup.description.orEmpty(),
                workspaceId = userGroup.workspaceId,
                deactivated = userGroup.deactivated,
                workspaceUserIds = userGroup.workspaceUserIds.joinToString(","),
                channelIds = userGroup.channelIds.joinToString(",")
            )
        }

        // With replace true, the entities go through replaceForWorkspace for the given
        // workspaceId; otherwise they are upserted as they are.
        if (replace) {
            userGroupDao.replaceForWorkspace(workspaceId, *userGroupEntities.toTypedArray())
        } else {
            userGroupDao.upsertAll(*userGroupEntities.toTypedArray())
        }
    }
}
