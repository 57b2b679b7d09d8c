/*
 * Maps a message shared inside another message to a Room row, with its channel, author, text,
 * files and optional blocks.
 */
package app.entity

import androidx.room.Entity
import androidx.room.TypeConverters
import com.alrilia.feature.conversation.data.blocks.Block

/**
 * The composite key allows one row per sharing message for each original, so storing the same pair
 * again conflicts.
 */
@Entity(
    tableName = "shared_messages",
    primaryKeys = ["originalMessageId", "sharedInMessageId"]
)
/**
 * Room needs these converters to store the List<String> and List<Block> fields, since lists cannot
 * be columns directly.
 */
@TypeConverters(
    StringListTypeConverter::class,
    SharedMessageBlockTypeConverters::class,
)
data class SharedMessageEntity(
    val originalMessageId: String,
    val sharedInMessageId: String,
    val threadRootId: String?,
    val channelId: String,
    val sharedInChannelId: String,
    val workspaceId: String,
    val authorId: String,
    val createdAtTimestampInMilli: Long,
    val fileIds: List<String>,
    val filesDeleted: Boolean,
    val text: String,
    val blocks: List<Block>?
)
