package app.chat.embedded

import app.entity.UserDetailsEntity
import com.alrilia.feature.conversation.data.blocks.Block
import com.alrilia.feature.database.embedded.SharedMessageEmbedded

// Data class representing a message with author's details
data class MessageWithAuthor(
    val messageId: String,
    val channelId: String,
    val text: String,
    val blocks: List<Block>?,
    val author: String,
    val timestamp: String,
    val sharedMessage: SharedMessageEmbedded?,
    val authorEntity: UserDetailsEntity?
)
