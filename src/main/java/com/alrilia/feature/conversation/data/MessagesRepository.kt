/*
 * Caches a workspace's conversation messages in the Room database and keeps them in step with the
 * server through Retrofit APIs built lazily from the injected instance. Server messages reach
 * storage through insertMessages or fetchMessage, which write each message's row and then, through
 * insertMessagesComponents, replace its reactions, attachments, link previews, files, reminders,
 * call rows and affected users inside one transaction. Sending writes a pending local row first,
 * keyed by a time-based id, and a server copy carrying that localId removes it when stored through
 * insertMessages. Reminders, scheduled messages and local draft files follow the same order: call
 * the server, then replace the matching stored rows. Companion helpers carry the options chosen in
 * select menus across copies of a message's action blocks.
 */
package com.alrilia.feature.conversation.data

import androidx.room.withTransaction

import app.calls.scope.DateTimeUtils

import app.entity.SecondaryAttachmentEntity
import conversation.integrations.blocks
import app.entity.MessageReminderEntity
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.blocks.BlockActions
import com.alrilia.feature.conversation.data.blocks.BlockAdapter
import com.alrilia.feature.conversation.data.blocks.BlockDynamicSelectMenu
import com.alrilia.feature.conversation.data.blocks.BlockStaticSelectMenu
import com.alrilia.feature.conversation.data.blocks.Option
import com.alrilia.feature.conversation.remind_me.MessageReminder
import com.alrilia.feature.database.AlriliaDatabase
import app.entity.ReactionEntity

import app.feature.handlers.Either

import threads2.ThreadsApi

import retrofit2.Retrofit

import app.database.query.ThreadApi
import app.database.query.ThreadsMembershipDao
import app.database.query.ThreadsUnreadDao

import app.threads2.MessageSyncState
import app.threads2.ThreadMembershipEntity

import java.util.Date

import app.users.AffectedUsersDao

import mapper.RemoteFileMapper

import app.text.MessageTextFormatter

import ids.TimestampId

import app.annotations2.safeWebRequest

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingConfig
import androidx.paging.Pager

import app.workspace.WorkspacePreferences

import app.database.dao.ChatDao
import app.database.dao.ChannelsDao
import app.database.dao.BlockDao
import app.database.dao.FilesDao
import app.database.dao.OutboxDao
import app.database.dao.IntegrationsDao
import app.database.dao.MessageReminderDao
import app.database.dao.MessagesDao
import app.database.dao.PreviewMessageDao
import app.database.dao.ReactionsDao
import app.database.dao.ScheduledMessageDao
import app.database.dao.SecondaryAttachmentDao

import org.threeten.bp.Instant

import app.entities.MessageEntity
import app.chat.embedded.MessageWithDetails
import app.entity.ScheduledMessageEntity
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessagesResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import result.Result
import androidx.sqlite.db.SimpleSQLiteQuery
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessage
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessageTextWithFiles
import actor.ActorType
import app.entities.WorkspaceMessageEntity

import messages.LinkPreviewRepository

import app.messages2.MessageApi
import app.conversation.MessagesApi
import scheduledmessages.ScheduledMessagesApi

import com.alrilia.feature.conversation.data.blocks.Block
import app.richtext.TypedBlock

/**
 * Keeps no message cache of its own beyond the two timestamps below; reads and writes go to the
 * DAOs or the database, and several methods run raw SQL on db's writable database inside a Room
 * transaction.
 */
class MessagesRepository(
    private val retrofit: Retrofit,
    private val linkPreviewRepository: LinkPreviewRepository,
    internal val messagesDao: MessagesDao,
    private val reactionsDao: ReactionsDao,
    internal val filesDao: FilesDao,
    internal val filesUploadJobDao: OutboxDao,
    internal val threadsUnreadDao: ThreadsUnreadDao,
    internal val threadsDao: ThreadApi,
    internal val threadsMembershipDao: ThreadsMembershipDao,
    internal val draftsDao: BlockDao,
    internal val previewMessageDao: PreviewMessageDao,
    internal val secondaryAttachmentDao: SecondaryAttachmentDao,
    internal val workspaceContext: WorkspacePreferences,
    private val db: AlriliaDatabase,
    internal val messageReminderDao: MessageReminderDao,
    internal val scheduledMessageDao: ScheduledMessageDao,
    private val callsDao: ChatDao,
    internal val channelsDao: ChannelsDao,
    private val integrationsDao: IntegrationsDao,
    val affectedUsersDao: AffectedUsersDao,
    private val messageTextFormatter: MessageTextFormatter,
) {

    /**
     * The adjusted epoch-millisecond value behind the last id sendMessage handed out; it starts at
     * 0, so the first send always takes the 1000 + now branch.
     */
    private var lastSentTimestamp = 0L
    /**
     * Set to the current epoch milliseconds by fetchMessage once a workspace id is found, before
     * the request is made, so it is updated whether the request then succeeds or fails.
     */
    internal var lastFetchTimestamp = 0L

    /**
     * Retrofit builds each API proxy on first access, and that same instance serves every later
     * call.
     */
    val messageApi: MessageApi by lazy {
        retrofit.create(MessageApi::class.java)
    }
    private val threadsApi: ThreadsApi by lazy {
        retrofit.create(ThreadsApi::class.java)
    }
    val messagesApi: MessagesApi by lazy {
        retrofit.create(MessagesApi::class.java)
    }
    val scheduledMessagesApi: ScheduledMessagesApi by lazy {
        retrofit.create(ScheduledMessagesApi::class.java)
    }

    /**
     * The Room paging source is the only source of items and ItemKeyedRemoteMediator fills the
     * database from the server; with shortInitialLoad the first load asks for 40 rows, otherwise
     * 120, and later pages hold 20. A missing workspace id becomes an empty string, used for both
     * the mediator and the query.
     */
    @OptIn(ExperimentalPagingApi::class)
    fun getMessages(
        channelId: String,
        threadRootId: String = "",
        shortInitialLoad: Boolean = true,
        forceRefresh: Boolean = false,
    ) = (workspaceContext.currentWorkspaceId() ?: "").let { workspaceId ->
        Pager(
            PagingConfig(pageSize = 20, initialLoadSize = (if (shortInitialLoad) 2 else 6) * 20),
            null,
            ItemKeyedRemoteMediator(
                workspaceId,
                channelId,
                threadRootId,
                messagesApi,
                threadsApi,
                this,
                shortInitialLoad,
                forceRefresh,
            ),
        ) {
            // Pager calls this factory for every new paging source, so each one queries with the
            // same four arguments bound when getMessages was called.
            messagesDao.pagingSource(workspaceId, channelId, threadRootId, forceRefresh)
        }.flow
    }

    /**
     * Root messages become WorkspaceMessageEntity rows for the preview table; all others become
     * MessageEntity rows through toDisplayMessage, and both paths end in the same transaction.
     */
    suspend fun insertMessages(
        roomId: String,
        messages: List<Message>,
        isRoot: Boolean = false,
        isThread: Boolean = false,
        txId: String? = null,
        threadTxId: String? = null,
    ) {
        // Only one of these two lists is filled, chosen by isRoot; the other stays null and
        // orEmpty below covers it.
        var previewEntities: List<WorkspaceMessageEntity>? = null
        var messageEntities: List<MessageEntity>? = null
        if (isRoot) {
            previewEntities = messages.map { message ->
                val subtype = message.subtype
                val type = MessageType.fromSubtype(subtype)
                // A null meta or a null list gives an empty list, which the text builders receive
                // as it is.
                val affectedUsers = message.meta?.affectedUsers ?: emptyList()
                // These two message types build their text from the affected users
                val text = when (type.ordinal) {
                    // When the formatter returns an empty string, the server's own text is kept
                    // instead.
                    3 -> messageTextFormatter.buildJoinedChannelText(message.author, message.channelId, affectedUsers)
                        .ifEmpty { message.text }

                    4 -> messageTextFormatter.buildLeftChannelText(message.author, message.channelId, affectedUsers)
                        .ifEmpty { message.text }

                    else -> message.text
                }
                // Replies carry replyInfo and thread roots carry rootInfo; either may be null, so
                // their fields fall back to an empty string, false or null below.
                val replyInfo = message.threadReplyInfo
                val rootInfo = message.threadRootInfo
                // A missing timestamp is stored as an empty string and an empty subtype as "text".
                WorkspaceMessageEntity(
                    message.id,
                    message.workspaceId,
                    message.channelId,
                    text,
                    BlockAdapter.toJson(message.blocks),
                    message.author,
                    message.timestamp ?: "",
                    message.timestampMilli,
                    message.savedTimestampMilli,
                    subtype.ifEmpty { "text" },
                    replyInfo?.rootId ?: "",
                    message.edited,
                    message.deleted,
                    rootInfo?.lastReplyTimestampMilli,
                    rootInfo?.lastMarkTimestampMilli,
                    rootInfo?.repliesCount,
                    rootInfo?.isFollowing,
                    replyInfo?.replySentToChannel ?: false,
                    replyInfo?.rootText,
                )
            }
        } else {
            messageEntities = messages.map { message ->
                message.toDisplayMessage(null, messageTextFormatter)
            }
        }
        // Incoming messages that carry a localId name the pending rows they stand for; those rows
        // are deleted below after the server copies are written.
        val localIds = messages.mapNotNull { it.localId }
        // The row writes, the removal of pending rows and the replacement of child rows commit
        // together, or none of them does.
        db.withTransaction {
            if (isRoot) {
                previewMessageDao.insertAll(previewEntities.orEmpty())
            } else {
                messagesDao.insertAll(messageEntities.orEmpty())
            }
            messagesDao.deleteByLocalIds(localIds)
            // Runs inside the transaction opened above; insertMessagesComponents opens none of its
            // own.
            insertMessagesComponents(roomId, messages)
        }
    }

    /**
     * All child rows are built in memory first and then written DAO by DAO; callers wrap this in a
     * transaction (insertMessages, fetchMessage), so an exception midway rolls every write back.
     */
    suspend fun insertMessagesComponents(roomId: String, messages: List<Message>) {
        // The delete-and-replace calls below are keyed by these ids, so a message in the batch
        // with no reactions, files or reminders still has its stored ones replaced by the empty
        // set.
        val messageIds = messages.map { it.id }
        // One row per reaction; a message with no reactions contributes nothing here but its id is
        // still in messageIds.
        val reactionsEntities = messages.flatMap { message ->
            message.reactions.map { reaction ->
                ReactionEntity(
                    0,
                    message.workspaceId,
                    message.id,
                    reaction.user,
                    reaction.code,
                    message.channelId,
                )
            }
        }
        // One membership row per replier of a thread root; messages without threadRootInfo add
        // none.
        val threadMembers = messages.flatMap { message ->
            (message.threadRootInfo?.repliers ?: emptyList()).map { userId ->
                ThreadMembershipEntity(message.workspaceId, message.channelId, message.id, userId)
            }
        }
        val secondaryAttachments = messages.flatMap { message ->
            (message.attachments ?: emptyList()).map { attachment ->
                attachment.toAttachmentEntity(message.workspaceId, message.id, message.channelId)
            }
        }
        // Each preview row records both the message holding it and the message and channel the
        // preview points to.
        val linkPreviews = messages.flatMap { message ->
            message.linkPreviews.map { preview ->
                preview.toEntity(
                    message.id,
                    message.workspaceId,
                    message.channelId,
                    preview.messageId,
                    preview.channelId,
                )
            }
        }
        val filesEntities = messages.flatMap { message ->
            (message.files ?: emptyList()).map { file ->
                RemoteFileMapper.toFileEntity(file, message.id, message.workspaceId, message.channelId)
            }
        }
        // Files inside a link preview are keyed by the previewed message's id and channel, not by
        // the holding message.
        val linkPreviewFiles = messages.flatMap { message ->
            message.linkPreviews.flatMap { preview ->
                preview.files.map { file ->
                    RemoteFileMapper.toFileEntity(
                        file,
                        preview.messageId,
                        message.workspaceId,
                        preview.channelId,
                    )
                }
            }
        }
        // Reminders whose time, or the message's time when they have none, is already past are
        // dropped; a reminder at 1000 with the clock at 2000 is not stored.
        val reminders = messages.flatMap { message ->
            (message.meta?.reminders ?: emptyList())
                .map { reminder -> reminder.toReminderEntity(message.timestampMilli) }
                .filter { it.reminderAt >= System.currentTimeMillis() }
        }
        // Only messages with call metadata yield a call row here and a participant list below.
        val calls = messages.mapNotNull { message ->
            message.meta?.callMetaDto?.toCallMetaRequest(message.id, message.workspaceId, message.channelId)
        }
        val callParticipants = messages.mapNotNull { message ->
            message.meta?.callMetaDto?.toParticipantRequests(message.id, message.workspaceId)
        }
        // One list of affected-user rows per message that has them; messages without meta or
        // affected users are skipped, and the lists are flattened on write.
        val affectedUsers = messages.mapNotNull { message ->
            message.meta?.affectedUsers?.map { user ->
                user.toEntity(message.id, message.channelId, message.workspaceId)
            }
        }
        reactionsDao.deleteAndInsertReactionsForMessages(roomId, messageIds, reactionsEntities)
        threadsMembershipDao.upsertThreads(threadMembers.toTypedArray())
        secondaryAttachmentDao.deleteAndInsertAttachmentsForMessages(messageIds, secondaryAttachments)
        linkPreviewRepository.insertLinkPreviews(messageIds, linkPreviews)
        // Preview files and message files go in one call, so both are replaced together for the
        // batch.
        filesDao.replaceRemoteFilesForMessages(messageIds, linkPreviewFiles + filesEntities)
        // The DAO takes mutable lists of nullable elements, hence the conversions.
        messageReminderDao.deleteAndInsertMessageReminders(messageIds.toMutableList<String?>(), reminders.toMutableList<MessageReminderEntity?>())
        callsDao.insertChats(calls)
        callsDao.upsertChats(callParticipants.flatten())
        affectedUsersDao.insertAll(affectedUsers.flatten())
    }

    /**
     * Stores one page of a channel's or a thread's messages. A refresh at the top of the list first
     * drops the stored rows of that channel or thread, so messages deleted meanwhile go too; with
     * [includeLocal] the stored rows (and the local, unsent ones among them) stay.
     */
    suspend fun upsertMessages(
        workspaceId: String,
        messages: List<Message>,
        includeLocal: Boolean,
        clearStored: Boolean,
        channelId: String,
        threadId: String?,
    ) {
        // Clearing and re-inserting share one transaction, so readers never see the list emptied
        // before the new page is written.
        db.withTransaction {
            if (clearStored && !includeLocal) {
                // A null or empty threadId counts as no thread, and the whole channel is cleared.
                if (threadId.isNullOrEmpty()) {
                    // Long.MAX_VALUE as the bound takes in every stored message of the channel,
                    // whatever its time.
                    messagesDao.deleteChannelMessagesBefore(workspaceId, channelId, Long.MAX_VALUE)
                } else {
                    messagesDao.deleteThreadMessages(workspaceId, channelId, threadId)
                }
            }
            // The thread id, when present, is the room id, so reactions are replaced under the
            // thread rather than the channel.
            insertMessages(threadId ?: channelId, messages, isThread = !threadId.isNullOrEmpty())
        }
    }

    /** Stores when the user saved the message (0 when it is no longer saved). */
    suspend fun setSavedTimestamp(messageId: String, workspaceId: String, channelId: String, savedTimestamp: Long) {
        db.withTransaction {
            // Raw UPDATE keyed by all three ids; a message not stored locally leaves the table
            // unchanged.
            db.openHelper.writableDatabase.execSQL(
                "UPDATE message SET savedTimestampMilli = ? WHERE messageId = ? AND workspaceId = ? AND channelId = ?",
                arrayOf<Any?>(savedTimestamp, messageId, workspaceId, channelId),
            )
        }
    }

    /**
     * A reply of [threadId] was deleted: the stored root counts one reply less, and a count of zero
     * is stored as none.
     */
    suspend fun onThreadReplyDeleted(threadId: String, channelId: String, workspaceId: String) {
        // Without a stored root nothing is updated, neither here nor in the threads table.
        val root = messagesDao.getThreadReply(threadId) ?: return
        val replies = root.message.reactionCount?.minus(1) ?: 0
        // The message table gets null where the thread row below gets 0; for a resulting count of
        // 0, updateReplyCount receives null and updateRepliesCount receives 0.
        messagesDao.updateReplyCount(app.threads2.ReplyCountUpdate(threadId, replies.takeIf { it > 0 }))
        threadsDao.updateRepliesCount(threadId, replies.coerceAtLeast(0))
    }

    /**
     * Records a MessageSyncState for the room, flagged as thread or not, in its own transaction.
     */
    suspend fun syncMessages(roomId: String, isThread: Boolean) {
        val syncState = MessageSyncState(roomId, isThread)
        db.withTransaction {
            threadsDao.saveSyncState(syncState)
        }
    }

    /**
     * A locally stored message gets only its text and scheduled time updated, with no request;
     * otherwise the message is fetched, which stores it.
     */
    suspend fun editMessage(messageId: String, text: String, threadId: String, scheduledTime: Long?) {
        if (messagesDao.getMessageWithRelations(messageId) != null) {
            messagesDao.updateMessage(messageId, text, scheduledTime)
            return
        }
        fetchMessage(threadId, messageId)
    }

    suspend fun sendMessage(
        workspaceId: String,
        userId: String,
        text: MessageText,
        channelId: String,
        threadRootMessageId: String?,
        draftId: String? = null,
        isReplySentToChannel: Boolean = false,
    ): String {
        // One instant gives the ISO-8601 string and the epoch milliseconds stored on the pending
        // row; the id uses the adjusted value below instead.
        val now = Instant.now()
        val createdAt = now.toString()
        val time = now.toEpochMilli()

        // Keep the ids of messages sent in quick succession strictly increasing
        val previous = lastSentTimestamp
        // First send at 10 000 ms stores 11 000; a second at 10 500 gives 10 500 − 11 000 = −500 ≤
        // 1000, so 13 000; a third at 20 000 gives 7 000 > 1000, so 21 000.
        val timestamp = if (time - previous <= 1000L) {
            previous + 2000
        } else {
            1000 + time
        }
        lastSentTimestamp = timestamp

        // The same string becomes both messageId and localId of the pending row and is what the
        // method returns.
        val txId = TimestampId(Date(timestamp)).asString()
        db.withTransaction {
            messagesDao.insertMessageRow(
                MessageEntity(
                    messageId = txId,
                    workspaceId = workspaceId,
                    channelId = channelId,
                    text = text.fallback,
                    blocks = BlockAdapter.toJson(text.blocks),
                    author = userId,
                    timestamp = createdAt,
                    timestampMilli = time,
                    subtype = MessageType.pending.name,
                    threadRootId = threadRootMessageId ?: "",
                    edited = false,
                    deleted = false,
                    localId = txId,
                    replySentToChannel = isReplySentToChannel,
                    authorType = ActorType.USER.name,
                    draftId = draftId,
                ),
            )
            // The files attached in the composer and not yet given to a message (a draft's are kept
            // under the draft's id) go with this message; the publisher waits for their uploads.
            val sql = db.openHelper.writableDatabase
            // remote_file matches by equality, so without a draft only rows whose messageId is the
            // empty string move; upload_job uses IS, which with a null draftId also matches rows
            // whose pendingMessageId is NULL.
            sql.execSQL("UPDATE remote_file SET messageId = ? WHERE channelId = ? AND messageId = ?", arrayOf(txId, channelId, draftId.orEmpty()))
            sql.execSQL("UPDATE upload_job SET pendingMessageId = ? WHERE channelId = ? AND pendingMessageId IS ?", arrayOf(txId, channelId, draftId))
        }
        return txId
    }

    /**
     * On success the returned message is stored as a non-root message of roomId; on failure
     * nothing is stored and the failure is returned.
     */
    suspend fun shareMessage(
        roomId: String,
        senderId: String,
        messageId: String,
        initialThreadId: String,
        shareText: MessageText,
    ): Either<Failure, Unit> {
        val response = safeWebRequest {
            messageApi.shareMessage(
                MessageForShare(messageId, initialThreadId, shareText.fallback, shareText.blocks),
                roomId,
                senderId,
            )
        }
        // Anything that is not a Right is treated as a Left.
        if (response !is Either.Right<Message>) {
            return Either.Failure((response as Either.Left<Failure>).value)
        }
        insertMessages(roomId, listOf(response.value))
        return Either.Right(Unit)
    }

    suspend fun remindMeAboutThisMessage(
        reminderText: MessageReminder,
        messageId: String,
    ): Either<Failure, MessageReminder> {
        val workspaceId = workspaceContext.currentWorkspaceId() ?: return Either.Left(Failure.NoWorkspaceId)
        // A missing user id is reported with the same Failure.NoWorkspaceId.
        val userId = workspaceContext.currentUserId() ?: return Either.Left(Failure.NoWorkspaceId)
        val response = safeWebRequest {
            messageApi.createMessageReminder(workspaceId, userId, reminderText)
        }
        // A success replaces the stored reminders of that message with the returned one, stored at
        // the current time when it has none of its own; a failure stores nothing, and the response
        // is returned either way.
        when (response) {
            is Either.Right<MessageReminder> -> {
                val reminder = response.value
                messageReminderDao.deleteAndInsertMessageReminders(
                    mutableListOf(reminder.messageId),
                    mutableListOf(reminder.toReminderEntity(DateTimeUtils.currentEpochMillis())),
                )
            }

            is Either.Left<Failure> -> Unit
            else -> throw NoWhenBranchMatchedException()
        }
        return response
    }

    /**
     * Creates the reminder for userId, or for the current user when userId is null, and stores the
     * reminder the server returns, like remindMeAboutThisMessage.
     */
    suspend fun createMessageReminder(
        reminder: MessageReminder,
        userId: String?,
    ): result.Result<Failure, Unit> {
        val workspaceId = workspaceContext.currentWorkspaceId()
            ?: return result.Result.Failure(Failure.NoWorkspaceId)
        // An explicit userId takes precedence; only when it is null is the current user used, and
        // a missing one is reported as Failure.NoWorkspaceId.
        val reminderUserId = userId ?: workspaceContext.currentUserId()
            ?: return result.Result.Failure(Failure.NoWorkspaceId)
        val response = safeWebRequest {
            messageApi.createMessageReminder(workspaceId, reminderUserId, reminder)
        }
        return when (response) {
            is Either.Right<MessageReminder> -> {
                val created = response.value
                messageReminderDao.deleteAndInsertMessageReminders(
                    mutableListOf(created.messageId),
                    mutableListOf(created.toReminderEntity(DateTimeUtils.currentEpochMillis())),
                )
                result.Result.Success(Unit)
            }
            is Either.Left<Failure> -> result.Result.Failure(response.value)
        }
    }

    /**
     * Reminders are read from the database before the workspace check; with none stored, no
     * request is made and Right is returned once both ids are present.
     */
    suspend fun removeMessageReminders(messageIds: String): Either<Failure, Unit> {
        val reminders = messageReminderDao.findRemindersByMessageId(messageIds).orEmpty().filterNotNull()
        val workspaceId = workspaceContext.currentWorkspaceId()
        val userId = workspaceContext.currentUserId()

        if (workspaceId.isNullOrEmpty() || userId.isNullOrEmpty()) {
            return Either.Left(Failure.NoWorkspaceId)
        }

        // Requests run one after another, and every one is sent before any result is checked.
        val result = reminders.map { reminder ->
            safeWebRequest { messageApi.deleteMessageReminder(workspaceId, userId, reminder.reminderId) }
        }
        val errorResult = result.firstOrNull { it is Either.Left<Failure> }

        // Stored rows are removed only when every request succeeded; otherwise the first failure
        // is returned and all rows stay.
        if (errorResult != null) {
            return errorResult
        }

        reminders.forEach { messageReminderDao.deleteReminder(it.reminderId) }
        return Either.Right(Unit)
    }

    /**
     * Returns the server copy with each select menu's option taken from the stored copy, matched
     * by kind and blockId; a message not stored locally comes back unchanged. A stored static menu
     * "m" holding option X gives the new static menu "m" option X.
     */
    suspend fun keepThreadRootMessageSelectedOption(message: Message, msgId: String): Message {
        val stored = messagesDao.getMessageWithRelations(msgId) ?: return message
        val rootElements = getActionElements(stored.message.blocks)
        val newMessageBlocks = restoreSelectedOptions(message.blocks, rootElements)
        val attachmentElements = ArrayList<TypedBlock>()
        // Elements of all stored attachments are pooled, so a menu in any new attachment matches
        // across every stored attachment by blockId, not by position.
        for (attachment in stored.secondaryAttachments) {
            attachmentElements.addAll(getActionElements(attachment.blocks) ?: emptyList())
        }
        // A null attachments list stays null.
        val newSecondaryAttachments = message.attachments?.map { attachment ->
            val newBlocks = restoreSelectedOptions(BlockAdapter.fromJson(attachment.blocks), attachmentElements)
            val json = BlockAdapter.toJson(newBlocks)
            attachment.copy(blocks = json)
        }
        return message.copy(
            blocks = newMessageBlocks,
            attachments = newSecondaryAttachments,
        )
    }

    /**
     * Stored thread members are read before the request; when it fails, nothing stored changes.
     */
    suspend fun deleteThreadMembership(id: String, divisionId: String, channelName: String) {
        val followerIds = ArrayList(
            messagesDao.getMessageWithRelations(id)?.threadMembers?.map { it.userId } ?: emptyList(),
        )
        val response = safeWebRequest {
            threadsApi.leaveThread(channelName, divisionId, id)
        }
        if (response !is Either.Right) {
            return
        }
        // The members passed to saveThreadList are the stored ones minus every user in the
        // response's repliers; with stored a, b and repliers b, only a is passed.
        val remainingFollowers = (response.value as Message).threadRootInfo?.repliers ?: emptyList()
        followerIds.removeAll(remainingFollowers.toSet())
        threadsMembershipDao.saveThreadList(id, followerIds.toList())
    }

    suspend fun getMessage(id: String): app.entity.MessageEntity? {
        return messagesDao.getMessageWithRelations(id)?.message
    }

    suspend fun fetchMessage(channelId: String, messageId: String): Either<Failure, Message> {
        val workspaceId = workspaceContext.currentWorkspaceId() ?: return Either.Left(Failure.NoWorkspaceId)
        // Set before the request, so it marks the attempt rather than a successful response.
        lastFetchTimestamp = DateTimeUtils.currentEpochMillis()
        val response = safeWebRequest { messageApi.getMessage(workspaceId, channelId, messageId) }
        if (response !is Either.Right<Message>) {
            val failure = (response as Either.Left<Failure>).value
            // Only the server's not-found failure removes the stored row; any other failure leaves
            // it in place.
            if (failure is Failure.ServerErrorWithMessage && failure.isResourceNotFound()) {
                messagesDao.deleteMessage(channelId, messageId)
            }
            return response
        }
        // Selections are carried over before the copy is stored, so a refresh keeps the options
        // picked in the message's menus.
        val message = keepThreadRootMessageSelectedOption(response.value, messageId)
        val entity = message.toDisplayMessage(null, messageTextFormatter)
        // The row upsert and its child rows commit together.
        db.withTransaction {
            messagesDao.upsert(entity)
            insertMessagesComponents(workspaceId, listOf(message))
        }
        return response
    }

    /**
     * filterNotNull holds back emissions while the row is absent, so a missing message keeps the
     * flow silent instead of emitting null.
     */
    fun observeMessage(channelId: String, messageId: String): Flow<MessageWithDetails> =
        messagesDao.observeMessageWithRelations(channelId, messageId).filterNotNull()

    /**
     * Replaces the stored scheduled messages of the workspace, and their files, with the server's
     * list.
     */
    suspend fun fetchScheduledMessages(workspaceId: String, userId: String): Result<Failure, ScheduledMessagesResponse> {
        val response = safeWebRequest { scheduledMessagesApi.getScheduledMessages(workspaceId, userId) }
        // A Right with a null body yields Failure.EmptyResultFailure; a Left yields its own
        // failure.
        val body = (response as? Either.Right<ScheduledMessagesResponse?>)?.value
            ?: return Result.Failure((response as? Either.Left<Failure>)?.value ?: Failure.EmptyResultFailure)
        val messages = body.scheduledMessages
        db.withTransaction {
            // The replacement is scoped to workspaceId, and rows of other workspaces stay.
            scheduledMessageDao.deleteAndInsertScheduledMessages(
                workspaceId,
                messages.map {
                    ScheduledMessageEntity(it.id, it.text, it.author, it.blocks, it.sendAt, it.workspaceId, it.channelId)
                },
            )
            // Only the files of the listed scheduled messages are replaced, in the same
            // transaction as the rows.
            filesDao.replaceRemoteFilesForMessages(
                messages.map { it.id },
                messages.flatMap { message ->
                    message.files.map { RemoteFileMapper.toFileEntity(it, message.id, message.workspaceId, message.channelId) }
                },
            )
        }
        return Result.Success(body)
    }

    /**
     * The file ids stored (remote_file rows) for local drafts and scheduled messages.
     */
    inner class LocalFileIds {
        /**
         * The ids of the files stored for the local draft row [draftId]; null when it has none.
         */
        suspend fun getDraftFileIds(draftId: Long): List<String>? = db.withTransaction {
            // use closes the cursor; each row's first column gives one id, and takeIf below turns
            // an empty result into null.
            db.query(SimpleSQLiteQuery("SELECT id FROM remote_file WHERE draftMessageId = ?", arrayOf<Any>(draftId)))
                .use { cursor -> List(cursor.count) { cursor.moveToPosition(it); cursor.getString(0) } }
        }.takeIf { it.isNotEmpty() }

        suspend fun getScheduledFileIds(scheduledMessageId: String): List<String> =
            filesDao.getFilesForMessage(scheduledMessageId).map { it.id }

        /**
         * The server ids of the draft's files. The remote_file rows hold the ids the server gave,
         * so these are the rows of the draft row [draftId]; null when there is none.
         */
        suspend fun getRemoteDraftFileIds(draftId: Long): List<String>? = getDraftFileIds(draftId)
    }

    /**
     * A single instance created with the repository, sharing its db and filesDao.
     */
    val localFileIds: LocalFileIds = LocalFileIds()

    /**
     * Removes the stored scheduled message row only; its files stay, so an edit can reuse them.
     */
    suspend fun removeScheduledMessage(scheduledMessageId: String) {
        scheduledMessageDao.deleteScheduledMessage(scheduledMessageId)
    }

    /**
     * Replaces the text, send time and files of the existing scheduled message
     * [scheduledMessageId] on the server (PATCH), and stores the message the server returns.
     */
    suspend fun scheduleMessage(
        workspaceId: String,
        userId: String,
        channelId: String,
        sendAt: Long,
        messageText: MessageText,
        scheduledMessageId: String,
        files: List<String>,
        draftId: Long?,
    ): Result<Failure, ScheduledMessage> {
        // Same body as createScheduledMessage; files holds the ids the server should attach.
        val body = ScheduledMessageTextWithFiles(sendAt, messageText.fallback, messageText.blocks, files, channelId)
        val response = safeWebRequest {
            scheduledMessagesApi.updateScheduledMessage(body, workspaceId, userId, scheduledMessageId)
        }
        return storeScheduledMessage(response, draftId)
    }

    /**
     * Creates a scheduled message on the server (POST) and stores the message it returns.
     */
    suspend fun createScheduledMessage(
        workspaceId: String,
        userId: String,
        channelId: String,
        sendAt: Long,
        messageText: MessageText,
        files: List<String>,
        draftId: Long?,
    ): Result<Failure, ScheduledMessage> {
        val body = ScheduledMessageTextWithFiles(sendAt, messageText.fallback, messageText.blocks, files, channelId)
        val response = safeWebRequest { scheduledMessagesApi.createScheduledMessage(body, workspaceId, userId) }
        return storeScheduledMessage(response, draftId)
    }

    /**
     * Stores the scheduled message and its files; the draft's files are moved to it (their
     * remote_file rows no longer point at the draft row [draftId]).
     */
    private suspend fun storeScheduledMessage(
        response: Either<Failure, ScheduledMessage?>,
        draftId: Long?,
    ): Result<Failure, ScheduledMessage> {
        // A Left returns its failure; a Right with a null message returns
        // Failure.EmptyResultFailure, and nothing is stored in either case.
        val message = (response as? Either.Right<ScheduledMessage?>)?.value
            ?: return Result.Failure((response as? Either.Left<Failure>)?.value ?: Failure.EmptyResultFailure)
        db.withTransaction {
            scheduledMessageDao.insertScheduledMessages(
                ScheduledMessageEntity(message.id, message.text, message.author, message.blocks, message.sendAt, message.workspaceId, message.channelId)
            )
            if (draftId != null) {
                // Without a draftId no draft rows are touched; the server's file list is then
                // written under message.id.
                db.openHelper.writableDatabase.execSQL("DELETE FROM remote_file WHERE draftMessageId = ?", arrayOf<Any?>(draftId))
            }
            filesDao.replaceRemoteFilesForMessage(
                message.id,
                message.files.map { RemoteFileMapper.toFileEntity(it, message.id, message.workspaceId, message.channelId) },
            )
        }
        return Result.Success(message)
    }

    /**
     * Deletes the local draft row [draftId] and the files still stored for it. The server keeps
     * no copy of a local draft, so [workspaceId], [userId] and [threadId] only name its owner.
     */
    suspend fun deleteDraft(draftId: Long, workspaceId: String, userId: String, threadId: String?) {
        // The draft row and its file rows are deleted together or not at all.
        db.withTransaction {
            draftsDao.deleteBlockById(draftId)
            db.openHelper.writableDatabase.execSQL("DELETE FROM remote_file WHERE draftMessageId = ?", arrayOf<Any?>(draftId))
        }
    }

    companion object {

        /**
         * Flattens the elements of every BlockActions block and skips all other blocks; null input
         * gives null, and no action blocks give an empty list.
         */
        private fun getActionElements(blocks: List<Block>?): List<TypedBlock>? =
            blocks
                ?.filterIsInstance<BlockActions>()
                ?.flatMap { it.elements }

        /**
         * Every select menu gets its selection replaced: option when changedElement is the same
         * kind with the same blockId, else the first previous element of that kind and blockId,
         * else null. All other element kinds are copied unchanged.
         */
        private fun copyWithSelectedOptions(
            actions: BlockActions,
            previousElements: List<TypedBlock>?,
            changedElement: TypedBlock?,
            option: Option?,
        ): List<TypedBlock> = actions.elements.map { element ->
            when (element) {
                is BlockStaticSelectMenu -> {
                    // With changedElement static "b1" and option X, static menu "b1" gets X;
                    // static menu "b2" gets Y when previousElements holds static "b2" with Y,
                    // otherwise null.
                    val selectedOption = if (changedElement is BlockStaticSelectMenu &&
                        changedElement.blockId == element.blockId
                    ) {
                        option
                    } else {
                        (
                            previousElements?.firstOrNull {
                                // The kind must match too, so a dynamic menu with the same blockId
                                // is not used for a static one.
                                it is BlockStaticSelectMenu && it.blockId == element.blockId
                            } as? BlockStaticSelectMenu
                            )?.selectedOption
                    }
                    element.copy(selectedOption = selectedOption)
                }

                is BlockDynamicSelectMenu -> {
                    val selectedOption = if (changedElement is BlockDynamicSelectMenu &&
                        changedElement.blockId == element.blockId
                    ) {
                        option
                    } else {
                        (
                            previousElements?.firstOrNull {
                                it is BlockDynamicSelectMenu && it.blockId == element.blockId
                            } as? BlockDynamicSelectMenu
                            )?.selectedOption
                    }
                    element.copy(selectedOption = selectedOption)
                }

                else -> element
            }
        }

        /**
         * Rebuilds only BlockActions blocks, keeping their blockId; with no changed element,
         * selections come from previousElements alone.
         */
        private fun restoreSelectedOptions(
            blocks: List<Block>?,
            previousElements: List<TypedBlock>?,
        ): List<Block>? = blocks?.map { block ->
            if (block is BlockActions) {
                BlockActions(block.blockId, copyWithSelectedOptions(block, previousElements, null, null)) as Block
            } else {
                block
            }
        }

        /**
         * Sets option on the menu matching blockElement's kind and blockId, and every other menu
         * keeps its own current selection because previousElements is the block's own elements; a
         * null option clears that menu. When fromJson returns null, the result is null.
         */
        fun updateSelectedOption(
            blocksJson: String?,
            blockElement: TypedBlock,
            option: Option?,
        ): List<Block>? = BlockAdapter.fromJson(blocksJson)?.map { block ->
            if (block is BlockActions) {
                BlockActions(block.blockId, copyWithSelectedOptions(block, block.elements, blockElement, option)) as Block
            } else {
                block
            }
        }
    }
}

/**
 * Each nullable field goes through toString, with null kept as null; fields and ts are copied as
 * they are, and id is always 0.
 */
private fun SecondaryAttachment.toAttachmentEntity(workspaceId: String, messageId: String, channelId: String) =
    SecondaryAttachmentEntity(
        id = 0,
        workspaceId = workspaceId,
        messageId = messageId,
        channelId = channelId,
        color = color?.toString(),
        pretext = pretext?.toString(),
        authorName = authorName?.toString(),
        authorLink = authorLink?.toString(),
        authorIcon = authorIcon?.toString(),
        thumbnailUrl = thumbUrl?.toString(),
        imageUrl = imageUrl?.toString(),
        fallback = fallback?.toString(),
        fields = fields,
        footer = footer?.toString(),
        footerIcon = footerIcon?.toString(),
        text = text?.toString(),
        title = title?.toString(),
        titleLink = titleLink?.toString(),
        ts = ts,
    )

/**
 * A reminder without its own time is stored at the given time.
 */
private fun MessageReminder.toReminderEntity(timestamp: Long) =
    MessageReminderEntity(id, messageId, workspaceId, channelId, reminderAt ?: timestamp)

/**
 * The server's code for a resource that is not there.
 */
private fun Failure.ServerErrorWithMessage.isResourceNotFound() = code == 404100
