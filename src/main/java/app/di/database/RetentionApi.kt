/*
 * Declares the Retrofit endpoint that loads one workspace's retention policy, returning the whole
 * Response rather than just the body.
 */
package app.di.database

import com.alrilia.feature.retention.model.RetentionPolicy
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface RetentionApi {
    @GET("/retention/{workspaceId}")
    suspend fun fetchRetentionPolicy(
        @Path("workspaceId") workspaceId: String,
    ): Response<RetentionPolicy>
}
