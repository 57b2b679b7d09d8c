/*
 * Publishes the pending messages of one conversation thread. It first updates the thread's stored
 * statuses and empties the shared set of queued ids, then watches the stored pending messages and
 * hands each eligible one to the publish queue, which launches its send in the application scope.
 * The shared pendingMessages set keeps a message from being queued twice while the watched list
 * emits again.
 */
package app.publishing

import app.chat.embedded.MessageWithDetails
import timber.log.Timber
import app.annotations2.safeWebRequest
import app.feature.handlers.Either
import com.alrilia.feature.conversation.data.MessageType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class PublishMessagesContinuation(
    private val service: MessagePublishingService,
    private val conversationId: String,
    private val threadId: String,
) {
    suspend operator fun invoke() {
        service.database
            .updateMessageStatus(
                conversationId,
                threadId,
                MessageType.pending.toString(),
                MessageType.failed.toString(),
            )
        // Clearing after the status update means no id left from an earlier run keeps a message
        // from being queued again.
        service.pendingMessages.clear()
        service.database
            .observeMessagesInChannel(
                conversationId = conversationId,
                threadId = threadId,
                status = MessageType.pending.toString(),
            )
            .collect(
                object : FlowCollector<List<MessageWithDetails>?> {

                    override suspend fun emit(list: List<MessageWithDetails>?) {
                        list?.map { item ->
                            val hasFailed =
                                item.uploadJobs.any { it.status == "failed" }
                            val message = item.message
                            // A null list does nothing. An item with any upload job whose status
                            // is "failed" is marked failed. An item whose upload jobs exist but
                            // none has failed is left alone until a later emission.
                            if (hasFailed) {
                                service.markMessageFailed(message)
                            } else if (!service.pendingMessages.contains(message.messageId) && item.uploadJobs.isEmpty()) {
                                service.pendingMessages.add(message.messageId)
                                // The id is recorded before scheduling, so if the same list is
                                // emitted again while this send waits, the message is not queued a
                                // second time.
                                service.publishQueue.schedule {
                                    service.appScope.launch { publishSingleMessage(service, item) }
                                }
                            }
                        }
                    }
                }
            )
    }
}

private suspend fun publishSingleMessage(
    service: MessagePublishingService,
    listed: MessageWithDetails,
) {
    // The list was read before the sends queued ahead of this one: the message is sent as it is stored now, and not
    // at all once it failed or is gone (an old copy would send a failed message again with its retries counted anew).
    val item = service.messagesDao.getThreadReply(listed.message.messageId)
        ?.takeIf { it.message.subtype == MessageType.pending.toString() }
        ?: run {
            // Dropping the id lets a later emission queue the message again if it is pending once
            // more.
            service.pendingMessages.remove(listed.message.messageId)
            return
        }
    val message = item.message
    Timber.d("Publishing message with text: ${message.text}")
    // A success hands the returned value to onSuccessfulPublish. Any other result sends the stored
    // message to onFailedPublish.
    val result = safeWebRequest { service.publishMessage(message, item) }
    if (result is Either.Success) {
        service.onSuccessfulPublish(message.workspaceId, message.author, result.value)
    } else {
        Timber.e("Message failed to publish! Text: ${message.text}")
        service.onFailedPublish(message)
    }
}
