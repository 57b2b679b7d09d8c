package app.navigation.args2

import app.channel.embedded.PinnedMessageInChannelDetailsEmbedded
import kotlinx.coroutines.flow.Flow
import ui.BookmarksDao

/** The pinned-message rows of a channel, each with the message it pins. */
interface PinnedMessagesDao : BookmarksDao {
    fun observePinnedMessages(
        workspaceId: String,
        channelId: String
    ): Flow<List<PinnedMessageInChannelDetailsEmbedded>>
}
