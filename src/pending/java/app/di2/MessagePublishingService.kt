/*
 * Publishes pending messages and keeps the local database in step with each outcome.
 * setActiveWorkspace records the workspace and user and launches startPublishing in appScope,
 * cancelling any earlier job so only one runs. publishMessage turns a pending MessageEntity into a
 * MessageTextWithFiles body and sends it to the channel or thread endpoint. After a success,
 * onSuccessfulPublish stores the message, its files, the thread reply timestamp and link previews
 * in that order. After a failure, onFailedPublish asks secondsFor for a retry delay and either
 * marks the message failed or waits and updates the stored row.
 */
package app.di2

import android.database.sqlite.SQLiteConstraintException
import app.attachment2.RemoteFile2
import app.calls.scope.DateTimeUtils
import app.channel.embedded.MessageEmbedded
import app.entities.MessageEntity
import app.messages.MessageStore
import app.messages.ThreadLastReplyTimestampUpdate
import app.messages2.MessageApi
import app.messages.api.MessagesApi
import retrofit2.Retrofit
import app.network.coroutines.Response2
import app.workspace.ActiveWorkspaceStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.conversation.data.MessageTextWithFiles
import com.alrilia.feature.conversation.data.blocks.BlockAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import app.database.dao.FilesDao
import ui.LinkPreviewDao
import app.database.dao.MessagesDao

/**
 * Publishes the pending messages of the active workspace and stores the results locally.
 */
class MessagePublishingService
    /**
     * workspaceTimezone is only passed to secondsFor, threadsUnreadDao handles thread reply
     * timestamps, and retrofit builds both API services.
     */
    constructor(
        private val workspaceTimezone: ActiveWorkspaceStore,
        private val appScope: CoroutineScope,
        private val messagesDao: MessagesDao,
        private val threadsUnreadDao: MessageStore,
        private val retrofit: Retrofit,
        private val filesDao: FilesDao,
        private val linkPreviewDao: LinkPreviewDao,
    ) {
        // Both failure paths remove an id from this list, while nothing in the success handler
        // does.
        internal val pendingMessageIds = arrayListOf<String>()

        internal val publishLock = Mutex()
        internal val publishChannel = MutableSharedFlow<Message>()

        // Null until the first setActiveWorkspace call, so that first call always starts a
        // publishing job.
        internal var workspaceId: String? = null

        internal var userId: String? = null

        /**
         * Holds the reference to the current publishing job.
         */
        private var publishJob: Job? = null

        // Built on first use, so no service is created until a message is sent.
        private val messageService: MessageApi by lazy {
            retrofit.create(MessageApi::class.java)
        }

        private val fileMessageService: MessagesApi by lazy {
            retrofit.create(MessagesApi::class.java)
        }

        private suspend fun onSuccessfulPublish(
            workspaceId: String?,
            savedMessageId: String,
            message: Message,
        ) {
            Scope.info("Message published successfully. Text: ${message.text}")

            saveMessage(message, workspaceId)
            // A null file list counts as empty, so updateMessageIds then receives an empty list.
            val locallySavedFiles = message.files.orEmpty().map {
                it.toFileEntityWithDefaults(
                    messageId = message.messageId,
                    workspaceId = message.workspaceId,
                    channelId = message.channelId,
                    timestamp = message.timestampMilli
                )
            }

            filesDao.updateMessageIds(workspaceId = workspaceId, locallySavedFiles)

            // An empty savedMessageId skips the thread step, and updateOnNewThreadReply also
            // returns early for messages without a thread root.
            if (savedMessageId.isNotEmpty()) {
                updateOnNewThreadReply(message)
            }

            if (message.linkPreviews.isNotEmpty()) {
                insertLinkPreviewsAndTheirRemoteFiles(message)
            }
        }

        private suspend fun saveMessage(
            message: Message,
            workspaceId: String?,
        ) {
            // A unique constraint violation is recorded instead of propagated.
            try {
                messagesDao.insertMessage(message, workspaceId)
            } catch (e: SQLiteConstraintException) {
                // Only constraint violations are caught; any other database error propagates and
                // stops the remaining success steps.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        // Called only when secondsFor returns no delay; removes the id first, then passes the DAO
        // the workspace, message id and a fixed failed status.
        private fun markFailed(pendingMessage: MessageEntity) {
            Scope.debug("Marking message with local id ${pendingMessage.localId} as failed.")
            pendingMessageIds.remove(pendingMessage.messageId)
            messagesDao.countMessagesByUser(
                workspaceId = pendingMessage.workspaceId,
                sourceId = pendingMessage.messageId,
                status = "failed",
            )
        }

        // Files are inserted inside the map, one insertFiles call per preview, before that preview
        // becomes a message. Each file and preview reads the clock separately, so their timestamps
        // can differ slightly.
        private suspend fun insertLinkPreviewsAndTheirRemoteFiles(sentMessage: Message) {
            val messageLinkPreviews = sentMessage.linkPreviews.map { linkPreview ->
                val linkPreviewfiles = linkPreview.files.map { fileEmbedded ->
                    fileEmbedded.toFileEntityWithDefaults(
                        messageId = linkPreview.messageId,
                        workspaceId = sentMessage.workspaceId,
                        channelId = linkPreview.channelId,
                        timestamp = DateTimeUtils.currentEpochMillis()
                    )
                }
                // insert the preview's files
                filesDao.insertFiles(*linkPreviewfiles.toTypedArray())

                linkPreview.toMessage(
                    now = DateTimeUtils.currentEpochMillis(),
                    sentMessage.messageId,
                    sentMessage.workspaceId,
                    sentMessage.channelId
                )
            }
            // Replaces every preview stored under the sent message's id with the freshly built
            // list.
            linkPreviewDao.deleteAndInsertLinkPreviews(listOf(sentMessage.messageId), messageLinkPreviews)
        }

        /**
         * Updates the last reply timestamp of the thread the reply belongs to.
         */
        private suspend fun updateOnNewThreadReply(message: Message) {
            // Holds the thread root id; a message with no threadReplyInfo or no root id stops
            // here.
            val user = message.threadReplyInfo?.rootId ?: return

            // A non-null result supplies the thread root messageId for the update, and a null
            // result skips the save entirely.
            threadsUnreadDao.deleteMessage(user)?.let { lastUnread ->
                threadsUnreadDao.saveReplyTimestamps(
                    ThreadLastReplyTimestampUpdate(
                        threadRootId = lastUnread.messageId,
                        threadLastReplyTimestamp = message.timestampMilli,
                    )
                )
            }
        }

        /**
         * Marks the message as failed when no retry delay is left, otherwise waits for the delay and updates the
         * stored message.
         */
        private fun onFailedPublish(pendingMessage: MessageEntity) {
            // Returns at once while the wait runs in appScope; this coroutine is not a child of
            // publishJob, so setActiveWorkspace does not cancel it.
            appScope.launch {
                // A null retryCount counts as zero retries.
                val delaySeconds = secondsFor(workspaceTimezone, pendingMessage.timestampMilli, pendingMessage.retryCount ?: 0)

                if (delaySeconds == null) {
                    markFailed(pendingMessage)
                    return@launch
                }

                // The delay is converted to whole seconds and scaled to milliseconds; for example,
                // 30 waits 30000 ms.
                delay(delaySeconds.toInt() * 1000L)
                // Removed only after the wait, so the id stays pending for the whole delay.
                pendingMessageIds.remove(pendingMessage.messageId)

                // The same whole-second value is passed as type, together with the message's
                // workspace and id.
                messagesDao.countMessagesByType(
                    type = delaySeconds.toInt(),
                    workspaceId = pendingMessage.workspaceId,
                    sourceId = pendingMessage.messageId,
                )
            }
        }

        /**
         * Publishes a text message or a thread reply, depending on the request.
         */
        private suspend fun publishMessage(
            request: MessageEntity,
            files: List<RemoteFile2>,
            workspaceData: MessageEmbedded,
        ): Response2 {
            // retryCount comes from workspaceData.message, not from the request, and a null counts
            // as 0.
            val send: suspend () -> Response2 = {
                val text = request.text
                val markup = BlockAdapter.fromJson(request.blocks)
                val messageTextWithFiles =
                    MessageTextWithFiles(
                        text,
                        markup,
                        files.map(RemoteFile2::id),
                        request.messageId,
                        request.replySentToChannel,
                        workspaceData.message.retryCount ?: 0,
                        request.draftId,
                    )

                if (request.threadRootId.isEmpty()) {
                    // An empty threadRootId selects the channel endpoint, with author passed as
                    // replyToMessageId.
                    messageService.sendChannelMessage(
                        body = messageTextWithFiles,
                        workspaceId = request.workspaceId,
                        channelId = request.channelId,
                        replyToMessageId = request.author,
                    )
                } else {
                    // Any non-empty threadRootId goes to editMessage, with the root id as groupId
                    // and author as userMessageId.
                    fileMessageService.editMessage(
                        body = messageTextWithFiles,
                        workspaceId = request.workspaceId,
                        channelId = request.channelId,
                        userMessageId = request.author,
                        groupId = request.threadRootId,
                    )
                }
            }
            // The lambda is invoked immediately, so the result is the chosen endpoint's response.
            return send()
        }

        fun setActiveWorkspace(
            workspaceId: String,
            userId: String,
        ) {
            // For example, two calls with (w1, u1) launch one job, but a later call with (w1, u2)
            // cancels that job and launches another.
            if (this@MessagePublishingService.workspaceId == workspaceId && this@MessagePublishingService.userId == userId) {
                Scope.skipped()
            } else {
                // make sure we don't have two publishing jobs running at the same time.
                publishJob?.cancel()
                // startPublishing gets the parameters directly, not the fields assigned below.
                publishJob = appScope.launch {
                    startPublishing(workspaceId, userId)
                }
                // Recorded so the next call can tell a repeat from a switch.
                this@MessagePublishingService.workspaceId = workspaceId
                this@MessagePublishingService.userId = userId
            }
        }
    }
