/*
 * Fetches the user's threads, unread threads and thread replies from ThreadsApi through
 * safeWebRequest, and writes them with Room into the thread, unread and membership DAOs. Each
 * local write then adds one to the changes counter, which observeChanges hands out so collectors
 * know when to reload. Read, follow and saved-time changes that go to the server touch the
 * database only after a Success; a failure is returned without any local change. The thread list
 * is paged from threadsDao, optionally with a RemoteMediator, and each stored thread with its
 * replies, channel and members becomes a ThreadListItem.
 */
package app.threads

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import androidx.room.withTransaction
import app.channel.update.AuthorType
import app.channel.update.ChannelType
import app.conversation.actions.UiMessageItem
import app.entity.MemberRole
import app.injection.safeWebRequest
import app.json.adapters.BlockListAdapterFactory
import app.threads2.FollowThreadUpdate
import app.threads2.ThreadEntity
import app.threads2.ThreadMembershipEntity
import app.threads2.ThreadUnreadEntity
import app.threads2.ThreadWithRepliesEmbedded
import app.threads2.toThreadModel
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.conversation.data.MessageTextWithFiles
import com.alrilia.feature.database.AlriliaDatabase
import com.alrilia.feature.threads.data.api.model.Thread
import com.alrilia.feature.threads.data.api.model.ThreadsExcluded
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import result.Result
import threads.ThreadListItem
import threads2.ThreadsApi

/**
 * Threads of the active workspace user: the server's thread list and unread threads are stored in
 * thread_static, thread_unread and thread_membership, and the screens read them back from there.
 */
class ThreadsDataSourceImpl(
    private val threadsApi: ThreadsApi,
    private val database: AlriliaDatabase,
    private val workspacePreferences: WorkspacePreferences,
) : ThreadsDataSource {

    /**
     * These are getters, so each use asks database for the DAO again.
     */
    private val threadsDao get() = database.threadsDao()
    private val threadsUnreadDao get() = database.threadsUnreadDao()
    private val threadsMembershipDao get() = database.threadsMembershipDao()

    /** Counts the changes stored by this data source; collectors reload on every new value. */
    private val changes = MutableStateFlow(0)

    /**
     * Both ids are read from preferences on each access. With no active workspace or user, the
     * empty string is passed to the API and the DAOs as it is.
     */
    private val workspaceId: String get() = workspacePreferences.getActiveWorkspaceId().orEmpty()
    private val userId: String get() = workspacePreferences.getActiveUserId().orEmpty()

    @OptIn(ExperimentalPagingApi::class)
    override fun observeThreads(mediator: ThreadsRemoteMediator?): Flow<PagingData<ThreadListItem>> {
        // Captured once, so every page the Pager loads queries the same workspace even if the
        // active one changes while the flow is collected. The user id stays nullable here, unlike
        // the userId property.
        val workspaceId = workspaceId
        val currentUserId = workspacePreferences.getActiveUserId()
        // Placeholders are off, so the adapter only sees loaded rows. With a null mediator, the
        // list holds only what the database already has.
        return Pager(
            config = PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false),
            remoteMediator = mediator,
        ) {
            threadsDao.getThreadsPagingSource(workspaceId)
        }.flow.map { pagingData ->
            pagingData.map { it.toThreadListItem(currentUserId) }
        }
    }

    /**
     * Null when no stored thread message has this id. Otherwise it is converted with the active
     * user and an empty map, the same arguments a list root gets in toThreadListItem.
     */
    override suspend fun fetchThread(messageId: String): UiMessageItem? =
        threadsDao.getThreadMessage(messageId)?.toThreadModel(
            workspacePreferences,
            workspacePreferences.getActiveUserId(),
            emptyMap(),
            true,
            null
        )

    /**
     * Takes the first value the observed count emits, which is the count at the time of the call.
     */
    override suspend fun getUnreadCount(): Int =
        threadsUnreadDao.observeUnreadThreadsCount(workspaceId).first()

    /**
     * Stores the unread threads of the user; returns the Failure when the request fails.
     */
    override suspend fun fetchAllUnreadThreads(): Any {
        // On success the roots are stored and Unit is returned; on failure the Failure itself is
        // returned. A caller therefore tells the two apart by the returned value's type.
        val workspaceId = workspaceId
        return when (val result = safeWebRequest { threadsApi.getUnreadThreads(workspaceId, userId) }) {
            is Result.Success -> {
                storeThreadRoots(result.value)
                Unit
            }
            is Result.Failure2 -> result.value
        }
    }

    /**
     * Sends limit and threadIds in a ThreadsExcluded body. On success it stores the roots, their
     * unread state, members and replies, then returns the server's list unchanged.
     */
    override suspend fun fetchThreads(limit: Int, threadIds: List<String>): Result<Failure, List<Thread>> {
        val workspaceId = workspaceId
        val result = safeWebRequest {
            threadsApi.listThreads(workspaceId, userId, ThreadsExcluded(limit, threadIds))
        }
        return when (result) {
            is Result.Success -> {
                val threads = result.value.threads
                storeThreads(threads)
                Result.Success(threads)
            }
            is Result.Failure2 -> Result.Failure(result.value)
        }
    }

    /**
     * The mutable flow itself is handed out. A StateFlow emits only when its value differs from
     * the current one, which the growing count ensures for each update.
     */
    override fun observeChanges(): MutableStateFlow<*> = changes

    /**
     * Uses the workspace passed in, which need not be the active one.
     */
    override fun observeUnreadCount(workspaceId: String): Flow<Int> =
        threadsUnreadDao.observeUnreadThreadsCount(workspaceId)

    /**
     * The reply is sent with no files. On success the returned message is stored as a reply of
     * threadRootId, and the root's last mark moves to the later of timestamp and the reply's own
     * time. For example, timestamp 1000 and a reply at 1200 give 1200. A failed send stores
     * nothing and is not reported to the caller.
     */
    override suspend fun sendReply(channelId: String, threadRootId: String, text: String, timestamp: Long) {
        val result = safeWebRequest {
            threadsApi.sendMessage(MessageTextWithFiles(text, null, emptyList()), workspaceId, channelId, userId, threadRootId)
        }
        if (result is Result.Success) {
            threadsDao.insertThreads(arrayOf(result.value.toThreadEntity(threadRootId, false)))
            threadsDao.updateThreadLastMark(threadRootId, maxOf(timestamp, result.value.timestampMilli))
            changes.update { it + 1 }
        }
    }

    /**
     * Fetches the replies of one thread page by page (the cursor is the last reply received) and
     * stores those after [timestamp].
     */
    override suspend fun syncThread(messageId: String, channelId: String, timestamp: Long): Result<Failure, Unit> {
        // Pages of PAGE_SIZE (15) are requested, starting from an empty cursor. A page shorter
        // than 15 ends the loop; otherwise the next request starts after the last reply's id. For
        // example, 32 replies arrive as 15, 15 and 2, while 30 replies need a third request that
        // returns none. A failing page returns its Failure at once: pages stored before it stay
        // stored, and changes is not bumped.
        val workspaceId = workspaceId
        var cursor = ""
        while (true) {
            val result = safeWebRequest {
                threadsApi.getReplies(workspaceId, channelId, messageId, PAGE_SIZE, cursor)
            }
            val replies = when (result) {
                is Result.Success -> result.value
                is Result.Failure2 -> return Result.Failure(result.value)
            }
            // Only replies strictly later than timestamp are stored. The unfiltered page still
            // decides paging, so older replies move the cursor too.
            threadsDao.insertThreads(
                replies.filter { it.timestampMilli > timestamp }
                    .map { it.toThreadEntity(messageId, false) }
                    .toTypedArray()
            )
            if (replies.size < PAGE_SIZE) break
            cursor = replies.last().id
        }
        // One bump for the whole sync, after the last page.
        changes.update { it + 1 }
        return Result.Success(Unit)
    }

    /**
     * Runs on every refresh of the thread list, before its first page: brings the unread state of
     * the threads up to date.
     */
    override suspend fun fetchThreadPage(): Any? = fetchAllUnreadThreads()

    /**
     * The server is told first. Only on success are the unread rows and the thread rows of the
     * workspace marked read, in one transaction, so readers never see one table updated without
     * the other.
     */
    override suspend fun markAllRead(): Result<Failure, Unit> {
        val workspaceId = workspaceId
        return when (val result = safeWebRequest { threadsApi.markThreadsLastMark(workspaceId, userId) }) {
            is Result.Success -> {
                database.withTransaction {
                    threadsUnreadDao.markAllThreadsRead(workspaceId)
                    threadsDao.markAllThreadsRead(workspaceId)
                }
                changes.update { it + 1 }
                Result.Success(Unit)
            }
            is Result.Failure2 -> Result.Failure(result.value)
        }
    }

    /**
     * The unread row gets timestamp as text while the thread row gets the number; for example,
     * 1200 is written as "1200" by updateThreadField.
     */
    override suspend fun markAsRead(messageId: String, channelId: String, timestamp: Long): Result<Failure, Unit> {
        val result = safeWebRequest {
            threadsApi.setMessageLastMark(workspaceId, userId, channelId, messageId, timestamp)
        }
        return when (result) {
            is Result.Success -> {
                database.withTransaction {
                    threadsUnreadDao.updateThreadField(messageId, channelId, timestamp.toString())
                    threadsDao.updateThreadLastMark(messageId, timestamp)
                }
                changes.update { it + 1 }
                Result.Success(Unit)
            }
            is Result.Failure2 -> Result.Failure(result.value)
        }
    }

    /**
     * Always sends unfollow, whatever the stored state is.
     */
    override suspend fun unfollowThread(messageId: String, channelId: String): Result<Failure, Unit> =
        setThreadFollowing(messageId, channelId, false)

    /**
     * Follows the thread of [messageId] when the user does not follow it, and unfollows it when
     * they do.
     */
    override suspend fun toggleThreadFollowing(channelId: String, messageId: String): Result<Failure, Unit> {
        // The isFollowing from clearThreadState's result is tried first, then the observed thread
        // row's. If neither knows the thread, it counts as not followed, so the toggle follows it.
        val isFollowing = threadsUnreadDao.clearThreadState(messageId)?.isFollowing
            ?: threadsUnreadDao.observeThread(messageId).first()?.isFollowing
            ?: false
        return setThreadFollowing(messageId, channelId, !isFollowing)
    }

    /**
     * The same flag goes into the unread table as a FollowThreadUpdate and onto the thread row, in
     * one transaction, only after the request succeeds.
     */
    private suspend fun setThreadFollowing(messageId: String, channelId: String, follow: Boolean): Result<Failure, Unit> {
        val workspaceId = workspaceId
        val result = safeWebRequest {
            if (follow) {
                threadsApi.followMessage(workspaceId, channelId, userId, messageId)
            } else {
                threadsApi.unfollowMessage(workspaceId, channelId, userId, messageId)
            }
        }
        return when (result) {
            is Result.Success -> {
                database.withTransaction {
                    threadsUnreadDao.upsertMarkUpdates(arrayOf(FollowThreadUpdate(messageId, follow)))
                    threadsDao.updateThreadFollowing(messageId, follow)
                }
                changes.update { it + 1 }
                Result.Success(Unit)
            }
            is Result.Failure2 -> Result.Failure(result.value)
        }
    }

    /**
     * Only the counter is reset; stored rows stay. If the counter is already 0, the StateFlow
     * emits nothing new.
     */
    override fun clear() {
        changes.value = 0
    }

    /**
     * Like markAsRead, but nothing is sent to the server; the device's current time becomes the
     * last mark.
     */
    override suspend fun markThreadAsReadLocally(messageId: String, channelId: String) {
        val timestamp = System.currentTimeMillis()
        database.withTransaction {
            threadsUnreadDao.updateThreadField(messageId, channelId, timestamp.toString())
            threadsDao.updateThreadLastMark(messageId, timestamp)
        }
        changes.update { it + 1 }
    }

    /**
     * The local counterpart of markAllRead, for the workspace passed in.
     */
    override suspend fun markAllReadLocally(workspaceId: String) {
        database.withTransaction {
            threadsUnreadDao.markAllThreadsRead(workspaceId)
            threadsDao.markAllThreadsRead(workspaceId)
        }
        changes.update { it + 1 }
    }

    /**
     * Does nothing when the message is not stored or belongs to another channel or workspace.
     * Otherwise the stored row is rewritten with the new saved time, and null clears it.
     */
    override suspend fun setSavedTimestamp(messageId: String, channelId: String, workspaceId: String, savedTimestamp: Long?) {
        val thread = threadsDao.getThreadMessage(messageId)?.message ?: return
        if (thread.channelId != channelId || thread.workspaceId != workspaceId) return
        threadsDao.insertThreads(arrayOf(thread.copy(savedTimestampMilli = savedTimestamp)))
        changes.update { it + 1 }
    }

    /**
     * Roots and all replies go in one transaction. Each reply gets the id of the thread it arrived
     * in, unless the reply names its own root (see toThreadEntity). changes rises twice per call,
     * once inside storeThreadRoots.
     */
    private suspend fun storeThreads(threads: List<Thread>) {
        database.withTransaction {
            storeThreadRoots(threads.map { it.threadRoot })
            val replies = threads.flatMap { thread ->
                thread.threadReplies.map { it.toThreadEntity(thread.threadRoot.id, false) }
            }
            threadsDao.insertThreads(replies.toTypedArray())
        }
        changes.update { it + 1 }
    }

    /** Stores thread roots with their unread state and their members. */
    private suspend fun storeThreadRoots(roots: List<Message>) {
        // Every root becomes a thread row, but only a root with threadRootInfo gets an unread
        // entry and membership rows.
        database.withTransaction {
            threadsDao.insertThreads(roots.map { it.toThreadEntity(null, true) }.toTypedArray())
            threadsUnreadDao.upsertThreadEntries(
                roots.mapNotNull { root ->
                    root.threadRootInfo?.let { info ->
                        ThreadUnreadEntity(
                            root.id,
                            root.workspaceId,
                            root.channelId,
                            root.timestampMilli,
                            info.lastReplyTimestampMilli,
                            info.lastMarkTimestampMilli,
                            info.isFollowing,
                        )
                    }
                }.toTypedArray()
            )
            // Each distinct replier of a root becomes one membership row; for example, repliers
            // [a, b, a] give rows for a and b.
            threadsMembershipDao.upsertThreads(
                roots.flatMap { root ->
                    root.threadRootInfo?.repliers.orEmpty().distinct().map { userId ->
                        ThreadMembershipEntity(root.workspaceId, root.channelId, root.id, userId)
                    }
                }.toTypedArray()
            )
        }
        changes.update { it + 1 }
    }

    /**
     * A root is stored without a thread root id; a reply keeps the id of its root.
     */
    private fun Message.toThreadEntity(rootId: String?, isRoot: Boolean): ThreadEntity {
        // For a reply, the rootId from its own threadReplyInfo wins over the rootId argument.
        // unread is true only when a root's last reply is later than its last mark: a reply at
        // 1200 with a mark at 1000 gives true, equal times give false, and a message without root
        // info is never unread. Blocks are stored as JSON, and a missing timestamp falls back to
        // the millisecond time as text.
        val rootInfo = threadRootInfo
        return ThreadEntity(
            messageId = id,
            localId = localId,
            threadRootId = if (isRoot) null else (threadReplyInfo?.rootId ?: rootId),
            workspaceId = workspaceId,
            channelId = channelId,
            subtype = subtype,
            text = text,
            author = author,
            blocks = blocks?.let { BlockListAdapterFactory.createBlockAdapter().toJson(it) },
            deleted = deleted,
            repliesCount = rootInfo?.repliesCount,
            timestamp = timestamp ?: timestampMilli.toString(),
            timestampMilli = timestampMilli,
            threadLastReplyTimestamp = rootInfo?.lastReplyTimestampMilli,
            threadLastMarkTimestamp = rootInfo?.lastMarkTimestampMilli,
            savedTimestampMilli = savedTimestampMilli,
            isFollowing = rootInfo?.isFollowing,
            replySentToChannel = threadReplyInfo?.replySentToChannel ?: false,
            unread = rootInfo != null && rootInfo.lastReplyTimestampMilli > rootInfo.lastMarkTimestampMilli,
            edited = edited,
            rootMessageText = threadReplyInfo?.rootText,
            authorType = AuthorType.WORKSPACE_USER.name,
        )
    }

    /**
     * Online, DND and bot flags come from the first member who is not the current user. That
     * member is in DND when now falls inside one of its periods, both ends included. The thread is
     * unread when the stored flag is set or the last reply is later than the last mark, a missing
     * mark counting as 0; a reply at 1200 with no mark is unread. Replies are ordered oldest
     * first. With no channel, the name is empty, the type is Public and the thread is not
     * archived.
     */
    private fun ThreadWithRepliesEmbedded.toThreadListItem(currentUserId: String?): ThreadListItem {
        val root = threadRootMessage.message
        val lastMark = root.threadLastMarkTimestamp
        val lastReply = root.threadLastReplyTimestamp ?: 0L
        val otherMember = members.firstOrNull { it.details.userId != currentUserId }
        val now = System.currentTimeMillis()
        return ThreadListItem(
            rootMessage = threadRootMessage.toThreadModel(workspacePreferences, currentUserId, emptyMap(), true, null),
            messages = replies
                .sortedBy { it.message.timestampMilli }
                .map { it.toThreadModel(workspacePreferences, currentUserId, emptyMap(), false, null) },
            channelId = root.channelId,
            channelName = channel?.name.orEmpty(),
            membersCount = members.size,
            isArchived = channel?.isArchived ?: false,
            lastMarkTimestamp = lastMark,
            channelType = channel?.channelType ?: ChannelType.Public,
            isGroupChat = channel?.channelType == ChannelType.Group,
            isOnline = otherMember?.presenceAndStatus?.presence ?: false,
            isInDnd = otherMember?.dndPeriods?.any { now in it.start..it.end } ?: false,
            isAlriliaBot = otherMember?.details?.isAlriliaBot ?: false,
            isAddonBot = channel?.isAddonBot ?: false,
            userRole = members.firstOrNull { it.details.userId == currentUserId }?.details?.role ?: MemberRole.USER,
            hasUnreadMessage = root.unread || lastReply > (lastMark ?: 0L),
        )
    }

    /**
     * The same size serves the list's pages and the reply pages whose shortfall ends syncThread's
     * loop.
     */
    private companion object {
        const val PAGE_SIZE = 15
    }
}
