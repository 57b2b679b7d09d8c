/*
 * Records read marks in storage. invoke writes the last-mark timestamp update through the threads
 * DAO, then saves the thread's mark timestamps in the message store. Both go through the same
 * repository.
 */
package app.threads

import app.channel.update.LastMarkTimestampUpdate
import app.messages.ThreadLastMarkTimestampUpdate

class MarkThreadAsReadLocally(
    val threadsRepository: ThreadsRepository2,
    val timeStampUpdate: LastMarkTimestampUpdate,
    val threadUpdate: ThreadLastMarkTimestampUpdate
) {
    suspend operator fun invoke() {
        threadsRepository.threadsDao.updateLastMarkTimestamp(timeStampUpdate)
        threadsRepository.messageStore.saveMarkTimestamps(threadUpdate)
    }
}
