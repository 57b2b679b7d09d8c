package quickreply

import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.conversation.data.MessageTextWithFiles
import app.network.coroutines.a0_2
import hr.a_2
import hr.i_2
import hr.o_2
import hr.s_2

interface QuickReplyApi {

    /**
     * The names passed to s_2 must stay identical to the braced segments of this path.
     */
    @o_2("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages")
    suspend fun postMessage(
        @a_2 files: MessageTextWithFiles,
        @s_2("workspaceId") workspaceId: String,
        @s_2("channelId") channelId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
        @i_2("AuthToken") authToken: String,
        @i_2("RequestId") requestId: String
    ): a0_2<Message>

    /**
     * This is the postMessage path plus a messageId segment. AuthToken and RequestId are passed on
     * every call rather than set once.
     */
    @o_2("workspaces/{workspaceId}/channels/{channelId}/workspaceUsers/{workspaceUserId}/messages/{messageId}")
    suspend fun updateMessage(
        @a_2 files: MessageTextWithFiles,
        @s_2("workspaceId") workspaceId: String,
        @s_2("channelId") channelId: String,
        @s_2("workspaceUserId") workspaceUserId: String,
        @s_2("messageId") messageId: String,
        @i_2("AuthToken") authToken: String,
        @i_2("RequestId") requestId: String
    ): a0_2<Message>

}
