/*
 * Fetches a workspace's user groups over the network, retrying failures, and writes them to local
 * storage through `userGroupDao`. The `scope` flow holds the workspace id being watched, and
 * `userGroups` re-reads stored groups whenever that id changes. A successful fetch goes through
 * `storeUserGroups` in replace mode.
 */
package app.usergroup

import app.annotations2.safeWebRequest
import app.entities.UserGroupEntity
import app.feature.handlers.Either
import app.workspace.WorkspaceApi
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.WorkspaceUserGroup
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.create
import ui.FileRepository

internal class UserGroupRepository(
    retrofit: Retrofit,
    workspaceContext: WorkspacePreferences,
    private val userGroupDao: FileRepository
) {
    private val userGroupApi by lazy { retrofit.create<WorkspaceApi>() }
    /**
     * Starts as an empty string when no active workspace id is set.
     */
    val scope = MutableStateFlow(workspaceContext.getActiveWorkspaceId() ?: "")

    /**
     * flatMapLatest drops the previous workspace's observation as soon as `scope` gets a new id.
     */
    val userGroups = scope.flatMapLatest(userGroupDao::observeFile)

    suspend fun fetchUserGroups(
        workspaceId: String
    ): Either<Failure, List<WorkspaceUserGroup>> {
        val request: suspend (Int) -> Response<List<WorkspaceUserGroup>> = {
            userGroupApi.getUserGroups(workspaceId)
        }
        // A failed request is retried up to 3 times, waiting a little longer before each retry.
        var attempt = 0
        var result = safeWebRequest { request(attempt) }
        // Delays run 500, 1000 and 1500 ms, so there are at most four requests and three seconds
        // of waiting.
        while (result is Either.Left && attempt < 3) {
            attempt++
            delay(attempt * 500L)
            result = safeWebRequest { request(attempt) }
        }
        // Stored data is only touched when the final attempt succeeded.
        result.ifSuccess { userGroups ->
            storeUserGroups(workspaceId, userGroups, true)
        }
        return result
    }

    fun storeUserGroups(
        workspaceId: String,
        userGroups: List<WorkspaceUserGroup>,
        checkForMissingUserGroups: Boolean
    ) {
        // A null description is stored as "", and id lists are joined by commas, so [a, b] becomes
        // "a,b".
        userGroups.map { userGroup ->
            UserGroupEntity(
                userGroup.id,
                userGroup.name,
                userGroup.handle,
                userGroup.description ?: "",
                userGroup.workspaceId,
                userGroup.deactivated,
                userGroup.workspaceUserIds.joinToString(","),
                userGroup.channelIds.joinToString(","),
            )
        }.also {
            // Replace mode swaps in the whole set for `workspaceId`, while insert mode adds rows
            // without removing any.
            if (checkForMissingUserGroups) userGroupDao.replaceAll(workspaceId, *it.toTypedArray())
            else userGroupDao.insertAll(*it.toTypedArray())
        }
    }
}
