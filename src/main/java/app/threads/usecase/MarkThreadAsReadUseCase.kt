/*
 * Marks one thread as read and then updates notifications for that message. When localOnly is
 * false, the repository call gets both the message id and the channel id. When it is true, a call
 * that takes only the message id is used. The result is success on every path.
 */
package app.threads.usecase

import app.feature.handlers.Either
import app.interactor.UseCase
import notifications.NotificationSync
import app.threads.ThreadsRepository2
import com.alrilia.core.exception.Failure

/**
 * Use case to mark a thread as read and dismiss its notifications.
 */
class MarkThreadAsReadUseCase(
    private val threadsRepository: ThreadsRepository2,
    private val notificationsManager: NotificationSync,
) : UseCase<Unit, MarkThreadAsReadUseCase.Params>() {

    override suspend fun execute(params: Params): Either<Failure, Unit> {

        // An empty message id skips both the read marking and the notification update, yet success
        // is still returned.
        if (params.messageId.isNotEmpty()) {
            when (params.localOnly) {
                false -> threadsRepository.markThreadAsRead(params.messageId, params.channelId)
                true -> threadsRepository.markThreadAsReadDefault(params.messageId)
            }

            notificationsManager.launchNotificationUpdate(null, params.messageId)
        }

        return Either.Success(Unit)

    }

    data class Params(
        val channelId: String,
        val messageId: String,
        val localOnly: Boolean,
    )
}
