/*
 * Declares Retrofit endpoints for workspace files: a per-user upload token and upload completion,
 * file lookup, two search variants, deletion and streamed download. Every method is a suspend
 * function returning Response. Non-2xx replies therefore come back as values carrying a status
 * code instead of being thrown, while network failures still throw. The upload endpoints take an
 * uploadTypePath value that Retrofit URL-encodes into a single segment between workspaceUserId and
 * the action name.
 */
package app.files.api

import com.alrilia.feature.files.api.model.GetUploadTokenBody
import com.alrilia.feature.files.api.model.GetUploadTokenResponse
import com.alrilia.feature.files.api.model.RemoteFile
import com.alrilia.feature.files.api.model.SearchFilesRequest
import com.alrilia.feature.files.api.model.SearchFilesResponse
import com.alrilia.feature.files.api.model.SearchFilesStrategyRequest
import com.alrilia.feature.files.api.model.SearchStrategyResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FilesApi {

    /**
     * The body is typed Any, so its JSON shape is left entirely to the caller and the converter.
     */
    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/{uploadTypePath}/completeUpload")
    suspend fun completeUpload(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("uploadTypePath") uploadTypePath: String,
        @Body completeFileUploadBody: Any,
    ): Response<RemoteFile>

    @GET("workspaces/{workspaceId}/files/{fileId}")
    suspend fun getFile(
        @Path("workspaceId") workspaceId: String,
        @Path("fileId") fileId: String,
    ): Response<RemoteFile>

    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/{uploadTypePath}/getUploadToken")
    suspend fun getUploadToken(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("uploadTypePath") uploadTypePath: String,
        @Body getUploadTokenBody: GetUploadTokenBody,
    ): Response<GetUploadTokenResponse>

    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/files/search")
    suspend fun searchFiles(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Body searchFilesRequest: SearchFilesRequest,
    ): Response<SearchFilesResponse>

    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/files/strategySearch")
    suspend fun searchFilesStrategy(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Body searchFilesStrategyRequest: SearchFilesStrategyRequest,
    ): Response<SearchStrategyResponse>

    /**
     * Response<Unit> carries only the status; any reply body is discarded.
     */
    @DELETE("workspaces/{workspaceId}/files/{fileId}")
    suspend fun deleteFile(
        @Path("workspaceId") workspaceId: String,
        @Path("fileId") fileId: String,
    ): Response<Unit>

    @Streaming
    @GET
    suspend fun downloadFile(@Url link: String): Response<ResponseBody>
}
