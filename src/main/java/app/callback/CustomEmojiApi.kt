package app.callback

import com.alrilia.feature.emoji_and_gifs.emoji.CustomEmojiResponse
import app.network.coroutines.a0_2
import hr.f_2
import hr.s_2

/**
 * Fetches the custom emoji set of one workspace, addressed by its id.
 */
internal interface CustomEmojiApi {

    @f_2("workspaces/{workspaceId}/customEmoji")
    suspend fun fetchCustomEmojis(@s_2("workspaceId") workspaceId: String): a0_2<CustomEmojiResponse>
}
