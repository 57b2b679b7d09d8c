/*
 * Retrofit declaration of one search call: a POST to the workspace's search path with the request
 * as body, returning the raw Response so callers can check the status.
 */
package app.search

import com.alrilia.feature.home.search.data.SearchGenericRequest
import com.alrilia.feature.home.search.data.SearchGenericResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface SearchApi {
    @POST("workspaces/{workspaceId}/search")
    suspend fun searchGeneric(
        @Path("workspaceId") workspaceId: String,
        @Body request: SearchGenericRequest
    ): Response<SearchGenericResponse>
}
