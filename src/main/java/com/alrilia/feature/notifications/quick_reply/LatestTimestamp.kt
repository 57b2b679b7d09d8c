package com.alrilia.feature.notifications.quick_reply

import app.database.dao.MessagesDao

/**
 * The newest timestampMilli among the stored messages of the channel that belong to threadId, or
 * to the channel itself when threadId is null; null when there are none.
 */
internal suspend fun MessagesDao.getLatestTimestamp(channelId: String, threadId: String?): Long? =
    getMessagesAfter(0L, channelId)
        .filter { it.threadRootId == (threadId ?: "") }
        .maxOfOrNull { it.timestampMilli }
