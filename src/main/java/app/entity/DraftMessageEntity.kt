package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alrilia.feature.conversation.data.blocks.Block

@Entity(
    tableName = "draft_messages"
)
/**
 * An id of 0 lets the database assign one. Channel and thread ids may both be
 * null, and List<Block> needs a Room type converter.
 */
data class DraftMessageEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    @ColumnInfo(name = "workspace_id") val workspaceId: String,
    @ColumnInfo(name = "channel_id") val channelId: String?,
    @ColumnInfo(name = "thread_id") val threadId: String?,
    @ColumnInfo(name = "message") val text: String?,
    @ColumnInfo(name = "blocks") val blocks: List<Block>?,
    @ColumnInfo(name = "timestamp") val timestamp: Long
)
