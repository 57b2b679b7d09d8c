/*
 * Watches the pending messages of one conversation and publishes each one that is ready to send.
 * invokeSuspend clears the service's shared pendingMessageIds set, then collects the DAO flow with
 * PendingMessagesCollector, which handles every emitted list of messages. Messages with a failed
 * attachment upload are marked failed. Messages with no upload jobs whose ids are not yet in
 * pendingMessageIds are published in coroutines launched on the service scope. Each publish
 * records its id, reports success or failure to the service, and then emits true on
 * publishChannel.
 */
package app.di2

import app.annotations2.safeWebRequest
import app.attachments.SyncStatus
import app.channel.embedded.MessageEmbedded
import app.feature.handlers.Either
import timber.log.Timber
import com.alrilia.feature.conversation.data.MessageType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class StartPublishingContinuation(
    private val service: MessagePublishingService,
    private val conversationId: String,
    private val workspaceId: String,
) {

    /**
     * Suspends for as long as the observed flow keeps emitting, because collect does not return
     * before the flow ends.
     */
    suspend fun invokeSuspend() {
        service.messageDao.countMessagesInRange(
            conversationId = conversationId,
            workspaceId = workspaceId,
            messageType = MessageType.pending.toString(),
            isSyncStatusFailure = MessageType.failed.toString(),
        )
        // Cleared before collection starts, so no id recorded earlier keeps a message from being
        // published on the first emission.
        service.pendingMessageIds.clear()
        service.messageDao.observeMessagesForThread(
            conversationId = conversationId,
            workspaceId = workspaceId,
            messageType = MessageType.pending.toString(),
        ).collect(PendingMessagesCollector(service))
    }

    private class PendingMessagesCollector(
        private val service: MessagePublishingService,
    ) : FlowCollector<List<MessageEmbedded>?> {

        private suspend fun emitBatch(list: List<MessageEmbedded>?) {
            if (list == null) return
            for (messageEmbedded in list) {
                // A single failed upload job marks the whole message failed and skips publishing
                // it.
                if (messageEmbedded.attachmentsUploadJobEntities.any { it.uploadStatus == SyncStatus.FAILED }) {
                    service.markFailed(messageEmbedded.message)
                    continue
                }
                val messageId = messageEmbedded.message.messageId
                // Publishes only when the id is not yet recorded and no upload jobs are attached,
                // so a message that still has jobs is skipped in this emission.
                if (!service.pendingMessageIds.contains(messageId) && messageEmbedded.attachmentsUploadJobEntities.isEmpty()) {
                    val scope = service.scope
                    service.publishLock.withLock {
                        scope.launch {
                            Timber.d("Publishing message with text: ${messageEmbedded.message.text}")
                            // Recording the id makes later emissions that contain the same message
                            // skip it.
                            service.pendingMessageIds.add(messageEmbedded.message.messageId)
                            // Attachments are handed to publishMessage in the order
                            // ByTimestampComparator gives.
                            val fileEntities = messageEmbedded.uploadedAttachmentsFileEntities.sortedWith(
                                ByTimestampComparator()
                            )
                            val result = safeWebRequest(
                                {
                                    service.publishMessage(
                                        message = messageEmbedded.message,
                                        fileEntities = fileEntities,
                                        messageEmbedded = messageEmbedded,
                                    )
                                },
                            )
                            // Any result other than Either.Success counts as a failure.
                            // onFailedPublish runs in its own coroutine, so the publishChannel
                            // signal does not wait for it.
                            if (result !is Either.Success) {
                                Timber.e("Message failed to publish! Text: ${messageEmbedded.message.text}")
                                scope.launch {
                                    service.onFailedPublish(messageEmbedded.message)
                                }
                                service.publishChannel.emit(true)
                                return@launch
                            }
                            service.onSuccessfulPublish(messageId, messageEmbedded.message.threadRootId, result.value)
                            service.publishChannel.emit(true)
                        }
                    }
                }
            }
        }

        override suspend fun emit(value: List<MessageEmbedded>?) {
            emitBatch(value)
        }
    }
}
