/*
 * Builds the data for the custom status screens and sends status requests through two Retrofit
 * services, both created lazily from the one Retrofit instance. getRecentAndSuggestedStatuses
 * reads the workspace info and splits it into a recent list and a suggested list, tagging each
 * entry with its type. The other requests each wrap a CustomStatusApi call in safeWebRequest.
 * Those requests read the workspace id and user id from WorkspacePreferences when the request
 * block runs, so an active workspace and user must be set first.
 */
package app.customstatus

import app.customstatus2.CustomStatusApi
import app.customstatus2.CustomStatusType
import app.database.dao.WorkspaceUsersDao
import app.injection.safeWebRequest
import app.workspace.WorkspaceApi
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.custom_status.api.CustomStatusDefinitions
import com.alrilia.feature.custom_status.api.CustomStatusRequest
import com.alrilia.feature.custom_status.api.RemoveRecentRequest
import com.alrilia.feature.custom_status.clear_after.ClearAfter
import result.Result
import retrofit2.Retrofit

class CustomStatusRepository(
    retrofit: Retrofit,
    val usersDao: WorkspaceUsersDao,
    val workspaceContext: WorkspacePreferences,
) {

    /**
     * retrofit.create runs only on the first read of .value, so constructing the repository
     * creates no service.
     */
    private val workspaceApi: Lazy<WorkspaceApi> = lazy { retrofit.create(WorkspaceApi::class.java) }
    private val customStatusApi: Lazy<CustomStatusApi> = lazy { retrofit.create(CustomStatusApi::class.java) }

    /** The same custom status service, for the actions that call it themselves. */
    val statusSaveApi: Lazy<CustomStatusApi> get() = customStatusApi

    suspend fun getRecentAndSuggestedStatuses(): Result<Failure, Statuses> {
        val workspaceInfoResult = safeWebRequest {
            workspaceApi.value.getWorkspaceInfo()
        }
        // A failure is passed on with the same Failure value, so callers see the error that
        // safeWebRequest produced.
        return when (workspaceInfoResult) {
            is Result.Success -> {
                val workspaceInfo = workspaceInfoResult.b

                // When recentCustomStatuses is null, the let chain is skipped and the list stays
                // empty. Entries whose expiration equals ClearAfter.CUSTOM's value are dropped,
                // and the rest are copied with type RECENT.
                val recentStatuses = mutableListOf<CustomStatusDefinitions>().apply {
                    workspaceInfo.recentCustomStatuses
                        // Exclude statuses with a custom expiration from the recent statuses
                        ?.filter { it.expiration != ClearAfter.CUSTOM.value }
                        ?.map { it.copy(type = CustomStatusType.RECENT) }
                        ?.let { addAll(it) }
                }

                // Suggestions come from the workspace's own definitions and are copied with type
                // SUGGESTION; a null list gives an empty one.
                val suggestions = mutableListOf<CustomStatusDefinitions>().apply {
                    workspaceInfo.workspace.customStatusDefinitions
                        ?.map { it.copy(type = CustomStatusType.SUGGESTION) }
                        ?.let { addAll(it) }
                }

                val statuses = Statuses(recentStatuses, suggestions)
                Result.Success(statuses)
            }

            is Result.Failure -> {
                Result.Failure(workspaceInfoResult.a)
            }
        }
    }

    suspend fun saveCustomStatus(customStatusRequest: CustomStatusRequest) = safeWebRequest {
        customStatusApi.value.updateCustomStatus(
            workspaceId = requireWorkspaceId(),
            workspaceUserId = requireUserId(),
            customStatusRequest = customStatusRequest,
        )
    }

    suspend fun clearCustomStatus() = safeWebRequest {
        customStatusApi.value.getCustomStatus(
            workspaceId = requireWorkspaceId(),
            workspaceUserId = requireUserId(),
        )
    }

    /**
     * Only the definition's expiration, status and code are sent, so the server identifies the
     * recent entry by those three fields.
     */
    suspend fun deleteRecentStatus(customStatusDefinitions: CustomStatusDefinitions) = safeWebRequest {
        customStatusApi.value.removeRecentCustomStatus(
            workspaceId = requireWorkspaceId(),
            workspaceUserId = requireUserId(),
            request = RemoveRecentRequest(
                expiration = customStatusDefinitions.expiration,
                status = customStatusDefinitions.status,
                code = customStatusDefinitions.code,
            ),
        )
    }

    /**
     * Throws IllegalStateException when no active user is stored; the request methods call it
     * inside their safeWebRequest block.
     */
    fun requireUserId(): String = workspaceContext.getActiveUserId() ?: throw IllegalStateException("No user id")

    fun requireWorkspaceId(): String = workspaceContext.getActiveWorkspaceId() ?: throw IllegalStateException("No workspace id")

    data class Statuses(
        val recentStatuses: List<CustomStatusDefinitions>,
        val suggestedStatuses: List<CustomStatusDefinitions>,
    )
}
