package app.drafts

import androidx.sqlite.db.SimpleSQLiteQuery
import app.database.dao.ScheduledMessageDao
import app.entities.ScheduledMessageEntity
import app.files.RemoteFileEntity
import com.alrilia.feature.conversation.data.blocks.BlockAdapter
import com.alrilia.feature.database.AlriliaDatabase
import androidx.room.withTransaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.first
import app.channel.data.observeCount
import app.channel.embedded.ScheduledMessageEmbedded
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A scheduled message with the files stored for it.
 */
class StoredScheduledMessage(
    val scheduledMessage: ScheduledMessageEntity,
    val uploadedFiles: List<RemoteFileEntity>,
)

/**
 * The scheduled messages of the signed-in user, kept in the scheduled_message table. The table has
 * no recurrence columns, so the recurrence the server last sent for a message is held here while
 * the app runs.
 */
@Singleton
class ScheduledMessagesStore @Inject constructor(private val database: AlriliaDatabase) {

    private val recurrences = MutableStateFlow<Map<String, ScheduledMessageEntity>>(emptyMap())

    private val dao: ScheduledMessageDao get() = database.scheduledMessageDao()

    private fun toRow(message: ScheduledMessageEntity) = app.entity.ScheduledMessageEntity(
        message.scheduledMessageId,
        message.text,
        message.author,
        BlockAdapter.fromJson(message.blocks),
        message.sendAt,
        message.workspaceId,
        message.channelId,
    )

    private fun fromRow(row: app.entity.ScheduledMessageEntity): ScheduledMessageEntity {
        val recurrence = recurrences.value[row.scheduledMessageId]
        return ScheduledMessageEntity(
            row.scheduledMessageId,
            row.text,
            row.author,
            BlockAdapter.toJson(row.blocks),
            row.sendAt,
            row.workspaceId,
            row.channelId,
            recurrence?.recurrenceType,
            recurrence?.endAfterOccurrences ?: 0,
            recurrence?.endDate ?: 0L
        )
    }

    suspend fun deleteById(scheduledMessageId: String) {
        dao.deleteScheduledMessage(scheduledMessageId)
        recurrences.update { it - scheduledMessageId }
    }

    /**
     * Replaces the stored scheduled messages of the workspace.
     */
    suspend fun replaceAll(workspaceId: String, messages: List<ScheduledMessageEntity>) {
        recurrences.update { map -> map.filterValues { it.workspaceId != workspaceId } + messages.associateBy { it.scheduledMessageId } }
        dao.deleteAndInsertScheduledMessages(workspaceId, messages.map(::toRow))
    }

    suspend fun insert(message: ScheduledMessageEntity) {
        recurrences.update { it + (message.scheduledMessageId to message) }
        dao.insertScheduledMessages(toRow(message))
    }

    suspend fun getById(scheduledMessageId: String): StoredScheduledMessage? = database.withTransaction {
        val row = database.query(
            SimpleSQLiteQuery(
                "SELECT scheduledMessageId, text, author, blocks, sendAt, workspaceId, channelId FROM scheduled_message WHERE scheduledMessageId = ?",
                arrayOf(scheduledMessageId)
            )
        ).use { cursor ->
            if (!cursor.moveToFirst()) return@use null
            app.entity.ScheduledMessageEntity(
                cursor.getString(0),
                cursor.getString(1),
                cursor.getString(2),
                BlockAdapter.fromJson(if (cursor.isNull(3)) null else cursor.getString(3)),
                cursor.getLong(4),
                cursor.getString(5),
                cursor.getString(6),
            )
        } ?: return@withTransaction null
        StoredScheduledMessage(fromRow(row), database.filesDao().getFilesForMessage(scheduledMessageId))
    }

    fun observeByWorkspace(workspaceId: String): Flow<List<ScheduledMessageEntity>> =
        combine(dao.observeScheduledMessages(workspaceId), recurrences) { rows, _ -> rows.map(::fromRow) }

    fun observeByChannel(workspaceId: String, channelId: String): Flow<List<ScheduledMessageEntity>> =
        combine(dao.findScheduledMessages(workspaceId, channelId), recurrences) { rows, _ -> rows.map(::fromRow) }

    /**
     * The scheduled message with this id, with its stored files and the channel with its members;
     * null while there is none. It is read again whenever the channel or the messages kept here
     * change. Upload jobs still running come from the composer's own flows.
     */
    fun observeByChannelAndOwner(channelId: String, scheduledMessageId: String): Flow<ScheduledMessageEmbedded?> =
        combine(database.channelsDao().observeCount(channelId), recurrences) { channel, _ -> channel }
            .map { channel ->
                getById(scheduledMessageId)?.let { stored ->
                    ScheduledMessageEmbedded(stored.scheduledMessage, emptyList(), stored.uploadedFiles.map { it.toRemoteFile2() }, channel)
                }
            }


    /**
     * The workspace's scheduled messages, each with its stored files and its channel with the
     * members (the channel as it is when the list changes).
     */
    fun observeScheduledMessages(workspaceId: String): Flow<List<ScheduledMessageEmbedded>> =
        observeByWorkspace(workspaceId).map { messages ->
            messages.map { message ->
                ScheduledMessageEmbedded(
                    message,
                    emptyList(),
                    database.filesDao().getFilesForMessage(message.scheduledMessageId).map { it.toRemoteFile2() },
                    database.channelsDao().observeCount(message.channelId).first()
                )
            }
        }
}
