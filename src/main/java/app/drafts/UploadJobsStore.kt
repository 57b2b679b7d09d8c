package app.drafts

import androidx.sqlite.db.SimpleSQLiteQuery
import com.alrilia.feature.database.AlriliaDatabase
import androidx.room.withTransaction
import javax.inject.Inject

/**
 * The upload_job rows of drafts and scheduled messages. A job of a saved draft or scheduled
 * message carries its id in pendingMessageId.
 */
class UploadJobsStore @Inject constructor(private val database: AlriliaDatabase) {

    private suspend fun execute(sql: String, vararg args: Any?) = database.withTransaction {
        database.openHelper.writableDatabase.execSQL(sql, args)
    }

    /**
     * Gives the upload jobs with these ids to the message.
     */
    suspend fun assignToMessage(uploadJobIds: List<Int>, messageId: String) {
        uploadJobIds.forEach { execute("UPDATE upload_job SET pendingMessageId = ? WHERE id = ?", messageId, it) }
    }

    suspend fun deleteForMessage(messageId: String) =
        execute("DELETE FROM upload_job WHERE pendingMessageId = ?", messageId)

    /**
     * Moves the jobs of the message oldId to the message newId.
     */
    suspend fun updateMessageId(newId: String, oldId: String) =
        execute("UPDATE upload_job SET pendingMessageId = ? WHERE pendingMessageId = ?", newId, oldId)

    suspend fun renameChannel(channelId: String, messageId: String) =
        execute("UPDATE upload_job SET channelId = ? WHERE pendingMessageId = ?", channelId, messageId)

    suspend fun pendingUploadIds(messageId: String): List<Int> = database.withTransaction {
        database.query(SimpleSQLiteQuery("SELECT id FROM upload_job WHERE pendingMessageId = ?", arrayOf(messageId)))
            .use { cursor -> List(cursor.count) { cursor.moveToPosition(it); cursor.getInt(0) } }
    }

    suspend fun deleteUploadJob(id: Int) = execute("DELETE FROM upload_job WHERE id = ?", id)
}
