/*
 * Records a follow change for a message by calling threadsDao, threadsUnreadDao and then
 * messagesDao with the given update.
 */
package app.messages2

import com.alrilia.feature.conversation.data.MessagesRepository
import app.threads2.FollowThreadUpdate

suspend fun MessagesRepository.setMessageFollowingBody(messageId: String,  isFollowed: Boolean, timestampUpdate: FollowThreadUpdate) {
        threadsDao.deleteMessages(messageId, isFollowed)
        threadsUnreadDao.saveMessages(timestampUpdate)
        messagesDao.updateFollowing(timestampUpdate)
    }
