/*
 * Retrofit endpoints for workspace-scoped GIF search and featured GIFs, each returning the raw
 * Response so callers can check status before reading the body.
 */
package app.gifs

import com.alrilia.feature.emoji_and_gifs.gifs.data.api.model.GifResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GifApi {
    /**
     * Retrofit leaves a null cursor out of the query string, which requests the first page.
     */
    @GET("workspaces/{workspaceId}/gifs/search")
    suspend fun searchGifs(
        @Path("workspaceId") workspaceId: String,
        @Query("query") query: String,
        @Query("cursor") cursor: String?,
    ): Response<GifResponse>

    @GET("workspaces/{workspaceId}/gifs/featured")
    suspend fun getFeaturedGifs(
        @Path("workspaceId") workspaceId: String,
        @Query("cursor") cursor: String?,
    ): Response<GifResponse>
}
