/*
 * Retrofit GET for a workspace's custom emoji, with the id filled into the path.
 */
package app.callback

import com.alrilia.feature.emoji_and_gifs.emoji.CustomEmojiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface CustomEmojiApi {

    @GET("workspaces/{workspaceId}/customEmoji")
    suspend fun fetchCustomEmojis(@Path("workspaceId") workspaceId: String): Response<CustomEmojiResponse>
}
