/*
 * Marks one thread as read, either locally or remotely stamped with the current wall-clock
 * milliseconds, then asks the notification sync to update for that message. An empty messageId
 * skips both steps but still yields success.
 */
package app.di

import app.threads.ThreadsDataSource
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import notifications.NotificationSync
import result.Result

class MarkThreadAsReadUseCase(
        private val threadsRepository: ThreadsDataSource,
        private val alriliaNotificationsManager: NotificationSync,
) : UseCase<Unit, MarkThreadAsReadUseCase.Params>() {

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        if (params.messageId.isNotEmpty()) {

            if (params.localOnly) {
                threadsRepository.markThreadAsReadLocally(params.messageId, params.channelId)
            } else {
                threadsRepository.markAsRead(params.messageId, params.channelId, System.currentTimeMillis())
            }

            // This runs after both branches, so a local-only mark still triggers the notification
            // update, with null first and the message id second.
            alriliaNotificationsManager.launchNotificationUpdate(null, params.messageId)
        }

        return Result.Success(Unit)
    }

    data class Params(
            val channelId: String,
            val messageId: String,
            val localOnly: Boolean,
    )
}
