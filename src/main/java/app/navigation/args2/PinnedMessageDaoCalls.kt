package app.navigation.args2

import app.database.dao.PinnedMessageDao
import app.entities.PinnedMessageEntity

// What PinnedMessagesRepository asks of the database's pinned-message DAO, over its own statements.

/** Stores the pins, replacing a stored pin of the same message. */
internal suspend fun PinnedMessageDao.insertBookmarks(vararg items: PinnedMessageEntity) =
    insertPinnedMessages(
        items.map {
            com.alrilia.feature.database.model.PinnedMessageEntity(it.messageId, it.workspaceUserId, it.channelId, it.workspaceId)
        }.toTypedArray()
    )

/** Removes the pin of one message; the DAO's updatePinnedMessage deletes by message, channel and workspace. */
internal suspend fun PinnedMessageDao.deleteBookmark(channelId: String, workspaceId: String, messageId: String) =
    updatePinnedMessage(messageId, channelId, workspaceId)
