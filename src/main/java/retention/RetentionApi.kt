/*
 * Declares the Retrofit call that fetches a workspace's retention policy, which
 * RetentionRepository consumes.
 */
package retention

import com.alrilia.feature.retention.model.RetentionPolicy
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface RetentionApi {

    @GET("/workspaces/{workspaceId}/retention")
    suspend fun getRetentionPolicy(
        @Path("workspaceId") workspaceId: String
    ): Response<RetentionPolicy>
}
