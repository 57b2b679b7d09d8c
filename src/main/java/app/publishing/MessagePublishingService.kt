/*
 * Sends locally stored outgoing messages to the server and brings the local database in line with
 * each outcome. setScope starts one background job per workspace and user pair, running
 * PublishMessagesContinuation with this service. That is why several members are internal.
 * publishMessage picks the thread or channel endpoint. On success, onSuccessfulPublish stores the
 * server copy, its files and the thread bookkeeping. On failure, onFailedPublish either waits and
 * resets the message to pending with a higher retry count, or marks it failed. Both failure paths
 * drop the message id from pendingMessages.
 */
package app.publishing

import android.database.sqlite.SQLiteConstraintException
import app.chat.embedded.MessageWithDetails
import app.conversation.MessagesApi
import app.database.dao.FilesDao
import app.database.dao.MessagesDao
import app.database.query.ThreadsMembershipDao
import app.database.query.ThreadLastReplyTimestampUpdate
import app.database.query.ThreadsUnreadDao
import app.entity.MessageEntity
import mapper.RemoteFileMapper
import app.retry.retryDelaySeconds
import app.workspace.UserIdStore
import app.channel.update.LastReplyTimestampUpdate
import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.conversation.data.MessageTextWithFiles
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.alrilia.feature.conversation.data.MessageType
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.database.AlriliaDatabase
import timber.log.Timber
import retrofit2.Response
import retrofit2.Retrofit
import threads2.ThreadsApi
import app.threads2.ThreadMembershipEntity

class MessagePublishingService(
    private val workspaceTimezone: UserIdStore,
    internal val appScope: CoroutineScope,
    internal val messagesDao: MessagesDao,
    private val threadsUnreadDao: ThreadsUnreadDao,
    private val threadsMembershipDao: ThreadsMembershipDao,
    private val retrofit: Retrofit,
    private val filesDao: FilesDao,
    internal val database: AlriliaDatabase,
    private val messagesRepository: MessagesRepository,
) {
    /**
     * The workspace and user of the currently launched job; both are null until the first setScope
     * call.
     */
    private var workspaceId: String? = null
    private var userId: String? = null
    /**
     * The job started by the latest setScope call with a new pair; it is cancelled when the pair
     * changes.
     */
    private var pendingJob: Job? = null

    /**
     * Ids of messages held by the publishing flow; the failure paths here remove an id before the
     * message is marked failed or requeued.
     */
    internal val pendingMessages = mutableListOf<String>()
    private val textMessageService: MessagesApi by lazy {
        retrofit.create(MessagesApi::class.java)
    }
    private val fileMessageService: ThreadsApi by lazy {
        retrofit.create(ThreadsApi::class.java)
    }
    internal val publishQueue = PublishingState()

    fun setScope(workspaceId: String, userId: String) {
        // A repeated pair is a logged no-op, so repeated calls never start a second job; on the
        // first call the null fields never match.
        if (this.workspaceId == workspaceId && this.userId == userId) {
            Timber.d("Publishing already runs for this workspace and user.")
        } else {
            // The previous job is cancelled before the replacement is launched, so a change of
            // workspace or user does not leave the old job running.
            this.pendingJob?.cancel()
            this.pendingJob = appScope.launch(
                block = { PublishMessagesContinuation(this@MessagePublishingService, workspaceId, userId)() }
            )
            // The pair is recorded only after launching, so the next call with the same values is
            // ignored.
            this.workspaceId = workspaceId
            this.userId = userId
        }
    }

    // Message publish api functions
    // region: API functions


    internal suspend fun publishMessage(
        messageEntity: MessageEntity,
        uploadedFiles: MessageWithDetails
    ): Response<Message> {
        val text = messageEntity.text
        val blocks = messageEntity.blocks
        val files = uploadedFiles.uploadedFiles.map { it.id }
        val messageId = messageEntity.messageId
        val isScheduled = messageEntity.isHidden
        val replyCount = uploadedFiles.message.replyCount ?: 0
        // alsoSendToChannel takes the entity's isHidden flag and retryNum takes the detail's
        // replyCount, which falls back to 0 when null; the local messageId travels as pLocalId.
        val messageContent = MessageTextWithFiles(
            text = text,
            blocks = blocks,
            files = files,
            pLocalId = messageId,
            alsoSendToChannel = isScheduled,
            retryNum = replyCount
        )
        val threadRootId = messageEntity.threadRootId
        // A reply goes through ThreadsApi with the root id as messageId. For example, a root id
        // "r1" posts under that thread, while an empty root id posts to the channel through
        // MessagesApi.
        return if (threadRootId.isNotEmpty()) {
            fileMessageService.sendMessage(
                text = messageContent,
                workspaceId = messageEntity.workspaceId,
                channelId = messageEntity.channelId,
                workspaceUserId = messageEntity.author,
                messageId = threadRootId
            )
        } else {
            textMessageService.sendMessage(
                messageText = messageContent,
                workspaceId = messageEntity.workspaceId,
                channelId = messageEntity.channelId,
                workspaceUserId = messageEntity.author
            )
        }
    }

    /**
     * The id leaves pendingMessages at once, but the status write runs in a launched coroutine, so
     * the method returns before the database shows the failure.
     */
    internal fun markMessageFailed(pendingMessage: MessageEntity) {
        Timber.w("Marking message with local id ${pendingMessage.forwardedFrom} as failed.")
        val messageId = pendingMessage.messageId
        pendingMessages.remove(messageId)
        appScope.launch {
            messagesDao.updateMessageStatus(
                workspaceId = pendingMessage.workspaceId,
                messageId = pendingMessage.messageId,
                status = MessageType.failed.toString()
            )
        }
    }

    /**
     * A constraint violation on insert is reported to Crashlytics and swallowed, so the rest of
     * the success handling still runs.
     */
    suspend fun updatePendingMessage(workspaceId: String, message: Message) {
        try {
            messagesRepository.insertMessages(workspaceId, listOf(message))
        } catch (e: SQLiteConstraintException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Runs in appScope, so the caller is not suspended during the wait. The retry delay comes from
     * the message's timestamp and its retry count, which is stored in replyCount.
     */
    internal fun onFailedPublish(failedMessage: MessageEntity) {
        appScope.launch {
            // No delay means no further retry: the message is marked as failed
            val timeToWait = workspaceTimezone.retryDelaySeconds(
                failedMessage.timestampMilli,
                failedMessage.replyCount ?: 0
            )
            if (timeToWait == null) {
                markMessageFailed(failedMessage)
            } else {
                // Seconds become milliseconds, e.g. a delay of 3 waits 3000 ms.
                val jobDelay = timeToWait.toInt() * 1000L
                delay(jobDelay)
                pendingMessages.remove(failedMessage.messageId)
                // Requeues the message as pending with the count raised by one; a null count
                // becomes 1 and a count of 2 becomes 3.
                messagesDao.markMessageAsPending(
                    workspaceId = failedMessage.workspaceId,
                    messageId = failedMessage.messageId,
                    timestamp = failedMessage.timestamp,
                    retryCount = (failedMessage.replyCount ?: 0) + 1,
                    subtype = MessageType.pending.toString()
                )
            }
        }
    }

    // Database update functions
    // region: Database update functions

    internal suspend fun onSuccessfulPublish(workspaceId: String, userId: String, message: Message) {
        Timber.d("Message published successfully. Text: " + message.text)

        // The server copy is written first, and then the files are replaced for message.id; when
        // the response has no files, an empty list is passed.
        updatePendingMessage(workspaceId, message)

        val messageFiles = message.files ?: emptyList()
        val mappedFiles = messageFiles.map {
            RemoteFileMapper.toFileEntity(it, message.id, message.workspaceId, message.channelId)
        }
        filesDao.replaceRemoteFilesForMessage(
            messageId = message.id,
            files = mappedFiles,
        )

        // Thread bookkeeping runs only when a user id is set.
        if (userId.isNotEmpty()) {
            updateOnNewThreadReply(message)
        }
    }

    /**
     * Returns early when the message is not a thread reply, has no root id, or the root message is
     * missing locally. The unread state is cleared before the root lookup, so the clearing happens
     * even when the root is absent.
     */
    suspend fun updateOnNewThreadReply(message: Message) {
        val threadInfo = message.threadReplyInfo ?: return

        val threadRootId = threadInfo.rootId ?: return
        val unreadMessageThread = threadsUnreadDao.clearThreadState(threadRootId)
        val unreadTimestamp = unreadMessageThread?.timestampMilli

        // The cleared unread record's timestamp is written back only when a record with a
        // timestamp existed.
        unreadTimestamp?.let {
            threadsUnreadDao.upsertReplyTimestamps(
                ThreadLastReplyTimestampUpdate(unreadTimestamp, threadRootId)
            )
        }

        val threadRoot =
            messagesDao.getThreadReply(threadRootId) ?: return

        val threadMembers = threadRoot.threadMembers.map { it.userId }
        // The author is added as a thread member only if not already listed, so repeated replies
        // do not upsert the same membership again.
        if (!threadMembers.contains(message.author)) {
            threadsMembershipDao.upsertThreads(
                arrayOf(ThreadMembershipEntity(
                    message.workspaceId,
                    message.channelId,
                    threadRootId,
                    message.author
                ))
            )
        }

        val threadRootTimestamp = threadRoot.message.timestamp
        // Writes the root's timestamps together with its reactionCount plus one, treating null as
        // 0, e.g. 4 becomes 5.
        messagesDao.insertMessageLinks(
            LastReplyTimestampUpdate(
                threadRootId,
                threadRootTimestamp,
                threadRoot.message.timestampMilli,
                (threadRoot.message.reactionCount ?: 0) + 1
            )
        )
    }
}
