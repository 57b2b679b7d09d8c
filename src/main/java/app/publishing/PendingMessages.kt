package app.publishing

import androidx.room.InvalidationTracker
import androidx.room.withTransaction
import androidx.sqlite.db.SimpleSQLiteQuery
import app.chat.embedded.MessageWithDetails
import com.alrilia.feature.database.AlriliaDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Gives the status [to] to every message of the user in the workspace that has the status [from].
 */
internal suspend fun AlriliaDatabase.updateMessageStatus(workspaceId: String, userId: String, from: String, to: String) =
    withTransaction {
        openHelper.writableDatabase.execSQL(
            "UPDATE message SET subtype = ? WHERE workspaceId = ? AND author = ? AND subtype = ?",
            arrayOf(to, workspaceId, userId, from)
        )
    }

/**
 * The messages of the user in the workspace with this status, oldest first, read again whenever
 * the message or upload_job table changes.
 */
internal fun AlriliaDatabase.observeMessagesInChannel(
    conversationId: String,
    threadId: String,
    status: String,
): Flow<List<MessageWithDetails>?> = callbackFlow {
    val observer = object : InvalidationTracker.Observer(arrayOf("message", "upload_job")) {
        override fun onInvalidated(tables: Set<String>) {
            trySend(Unit)
        }
    }
    invalidationTracker.addObserver(observer)
    trySend(Unit)
    awaitClose { invalidationTracker.removeObserver(observer) }
}.conflate().map {
    val ids = withContext(Dispatchers.IO) {
        query(
            SimpleSQLiteQuery(
                "SELECT messageId FROM message WHERE workspaceId = ? AND author = ? AND subtype = ? ORDER BY timestampMilli",
                arrayOf(conversationId, threadId, status)
            )
        ).use { cursor -> List(cursor.count) { cursor.moveToPosition(it); cursor.getString(0) } }
    }
    ids.mapNotNull { messagesDao().getThreadReply(it) }
}
