package custom.status.api

import com.alrilia.feature.custom_status.api.CustomStatusRequest
import com.alrilia.feature.custom_status.api.RemoveRecentRequest
import retrofit2.Response as a0_2
import retrofit2.http.Body as a_2
import retrofit2.http.DELETE as b_2
import retrofit2.http.PUT as p_2
import retrofit2.http.Path as s_2
import kotlin.Unit

interface CustomStatusApi {
    /**
     * The brace names in each path are the same strings given to the parameter annotations.
     * Renaming one side alone breaks the pairing.
     */
    @p_2("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/customStatus")
    suspend fun updateCustomStatus(
        @s_2("workspaceId") workspaceId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
        @a_2 customStatusRequest: CustomStatusRequest
    ): a0_2<Unit>

    @b_2("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/customStatus")
    suspend fun deleteCustomStatus(
        @s_2("workspaceId") workspaceId: String,
        @s_2("workspaceUserId") workspaceUserId: String
    ): a0_2<Unit>

    /**
     * Removing a recent status shares the base path with a trailing segment and carries its own
     * request body.
     */
    @p_2("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/customStatus/removeRecent")
    suspend fun removeRecentCustomStatus(
        @s_2("workspaceId") workspaceId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
        @a_2 removeRecentRequest: RemoveRecentRequest
    ): a0_2<Unit>
}
