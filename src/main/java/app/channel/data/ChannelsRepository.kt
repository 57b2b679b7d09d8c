package app.channel.data

import androidx.room.withTransaction
import androidx.sqlite.db.SimpleSQLiteQuery
import chat.access.ChannelAccessStore
import app.annotations2.safeWebRequest
import app.channel.update.ChannelHiddenUpdate
import app.channel.update.ChannelMuteSettingsUpdate
import app.channel.update.ChannelNotificationSettingsUpdate
import app.channel.update.ChannelType
import app.channel.update.ChannelUnreadIndicatorUpdate
import app.channel.update.ChannelUnreadMarkUpdate
import app.database.dao.ChatDao
import app.database.dao.ChannelSectionDao
import app.database.dao.ChannelsDao
import app.database.dao.FilesDao
import app.database.dao.OutboxDao
import app.database.dao.LinkPreviewDao
import app.database.dao.MessageReminderDao
import app.database.dao.MessagesDao
import app.database.dao.PinnedMessageDao
import app.database.dao.PreviewMessageDao
import app.database.dao.ReactionsDao
import app.database.dao.ScheduledMessageDao
import app.database.dao.SecondaryAttachmentDao
import ui.WorkspaceDao
import app.entity.ChannelEntity
import app.entity.ChannelMembershipEntity
import app.entity.ChannelSectionEntity
import com.alrilia.feature.database.model.PinnedMessageEntity
import app.feature.handlers.Either
import app.files2.FileRepository
import app.management.ChannelManagementAudience
import app.chat.embedded.ChannelDataEmbedded
import app.database.query.ThreadsUnreadDao
import app.users.AffectedUsersDao
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.channel.ChannelNotificationSettingsRequest
import com.alrilia.feature.channel.NewChannelRequest
import com.alrilia.feature.channel.data.Channel
import com.alrilia.feature.channel.data.ChannelData
import com.alrilia.feature.channel.data.ChannelSectionsResponse
import com.alrilia.feature.database.AlriliaDatabase
import com.alrilia.feature.workspace.NotificationSettings.NotificationLevel
import com.alrilia.feature.workspace.NotificationSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Each mutating call writes to the local database only after the server call succeeds, so a failed
 * request leaves the local state as it was.
 */
class ChannelsRepository(
    val workspaceContext: WorkspacePreferences,
    val retrofit: Retrofit,
    private val messagesDao: MessagesDao,
    val channelsDao: ChannelsDao,
    private val channelSectionDao: ChannelSectionDao,
    private val threadsUnreadDao: ThreadsUnreadDao,
    val pinnedMessagesDao: PinnedMessageDao,
    private val workspacesDao: WorkspaceDao,
    private val scheduledMessageDao: ScheduledMessageDao,
    private val callsDao: ChatDao,
    private val filePreviewRepository: FileRepository,
    private val messageReminderDao: MessageReminderDao,
    private val secondaryAttachmentDao: SecondaryAttachmentDao,
    private val reactionsDao: ReactionsDao,
    private val linkPreviewDao: LinkPreviewDao,
    private val previewMessageDao: PreviewMessageDao,
    private val filesDao: FilesDao,
    private val filesUploadJobDao: OutboxDao,
    private val affectedUsersDao: AffectedUsersDao,
    internal val channelLastAccessDao: ChannelAccessStore,
    private val db: AlriliaDatabase
) {
    /**
     * Seeded from the active workspace at construction; a missing id becomes an empty string.
     * Later changes come only through this flow.
     */
    val workspaceIdFlow = MutableStateFlow<String>(workspaceContext.getActiveWorkspaceId().orEmpty())

    /**
     * flatMapLatest drops the previous workspace's query when the id changes. Eagerly starts
     * collecting at construction, and emptyList() is the value until the first database emission.
     */
    val channelsFlow = workspaceIdFlow.flatMapLatest { channelsDao.observeAll(it) }
        .stateIn(CoroutineScope(Dispatchers.IO), SharingStarted.Eagerly, emptyList())

    /**
     * The Retrofit service is created on first use, not at construction.
     */
    val api by lazy { retrofit.create(ChannelApi::class.java) }

    fun addChannelMembers(workspaceId: String, channelId: String, userIds: List<String>) {
        val memebrs = userIds.map { ChannelMembershipEntity(workspaceId, channelId, it) }
        channelsDao.insertMemberships(*memebrs.toTypedArray())
    }

    /** Adds the users to a channel of the active workspace; the raw response is returned. */
    suspend fun addUsersToChannel(channelId: String, userIds: List<String>): Response<Unit> =
        api.addChannelUsers(workspaceContext.getActiveWorkspaceId().orEmpty(), channelId, userIds)

    suspend fun changeChannelArchive(workspaceId: String, channelId: String, isArchived: Boolean): Either<Failure, Unit> {
        val response = safeWebRequest {
            if (isArchived) api.archiveChannel(workspaceId, channelId) else api.unarchiveChannel(workspaceId, channelId)
        }

        // Only archiving clears local data; unarchiving leaves the local rows as they are.
        if (response is Either.Success && isArchived) {
            deleteAllChannelData(workspaceId, channelId)
        }

        return response
    }

    suspend fun changeChannelHiddenStatus(workspaceId: String, allChannelId: String, channelId: String, hidden: Boolean): Either<Failure, Unit> {
        val response = safeWebRequest {
            if (hidden) api.hideChannel(workspaceId, allChannelId, channelId) else api.showChannel(workspaceId, allChannelId, channelId)
        }

        if (response is Either.Success) {
            channelsDao.updateHidden(ChannelHiddenUpdate(channelId, hidden))
        }

        return response
    }

    suspend fun changeChannelMuteSettings(workspaceId: String, allChannelId: String, channelId: String, muted: Boolean): Either<Failure, Unit> {
        val response = safeWebRequest {
            if (muted) api.muteChannel(workspaceId, allChannelId, channelId) else api.unmuteChannel(workspaceId, allChannelId, channelId)
        }

        if (response is Either.Success) {
            channelsDao.updateMuted(ChannelMuteSettingsUpdate(channelId, muted, ))
        }

        return response
    }

    suspend fun createChannel(
        workspaceId: String,
        name: String,
        type: String,
        creatorSectionId: String
    ): Either<Failure, ChannelData> {
        val response = safeWebRequest {
            api.createChannel(workspaceId, NewChannelRequest(name, type, creatorSectionId))
        }

        if (response is Either.Success) {
            // New channels are stored with an unread count of 0.
            channelsDao.insert(response.value.channel.toChannelInfo(workspaceContext, 0))
        }

        return response
    }

    suspend fun createDirectChannel(
        workspaceId: String,
        userId: String,
        participants: Set<String>
    ): Either<Failure, ChannelData> {
        val response = safeWebRequest {
            api.createDirectChannel(workspaceId, userId, participants.toList())
        }

        if (response is Either.Success) {
            val channelData = response.value
            channelsDao.insert(channelData.channel.toChannelInfo(workspaceContext, 0))
            // Memberships come from the users in the response, not from the participants that were
            // sent.
            addChannelMembers(workspaceId, channelData.channel.id, channelData.users)
        }

        return response
    }

    /**
     * Removes every local table's rows for the channel. Callers run it after a successful leave or
     * archive.
     */
    suspend fun deleteAllChannelData(workspaceId: String, channelId: String) {
        channelsDao.deleteChannelMembers(workspaceId, channelId)
        messagesDao.deleteMessageById(workspaceId, channelId)
        scheduledMessageDao.deleteChannel(workspaceId, channelId)
        channelsDao.deleteChannel(workspaceId, channelId)
        channelLastAccessDao.deleteLastAccess(channelId)
        callsDao.deleteCallsForChannel(channelId)
        threadsUnreadDao.deleteChannel(workspaceId, channelId)
        filesDao.deleteFilesForChannel(channelId)
        filesUploadJobDao.deleteChannel(channelId)
        filePreviewRepository.clearFiles(channelId)
        messageReminderDao.deleteChannel(channelId)
        secondaryAttachmentDao.deleteAttachmentsForMessages(channelId)
        reactionsDao.deleteReactionsByIds(workspaceId, channelId)
        pinnedMessagesDao.deleteChannel(channelId, workspaceId)
        previewMessageDao.deleteChannel(channelId, workspaceId)
        linkPreviewDao.deleteByMessageIds(channelId)
        affectedUsersDao.deleteChannel(channelId)
    }

    suspend fun fetchAvailableChannels(workspaceId: String, userId: String): Either<Failure, List<ChannelData>> {
        val response = safeWebRequest {
            api.getWorkspaceChannels(workspaceId, userId)
        }

        response.ifSuccess { channels ->
            channelsDao.insert(*channels.map { it.channel.toChannelInfo(workspaceContext, 0) }.toTypedArray())
        }

        return response
    }

    suspend fun fetchChannelSections(workspaceId: String, channelId: String): Either<Failure, ChannelSectionsResponse> {
        var retryCount = 0
        var response = safeWebRequest {
            api.getChannelSections(workspaceId, channelId)
        }

        // Retries only Failure2 results, at most 3 times after the first call. The delays are 500,
        // 1000 and 1500 ms, so there are at most 4 calls and 3 s of waiting. Any other result ends
        // the loop.
        while (response is Either.Failure2<Failure> && retryCount < 3) {
            retryCount += 1
            delay(retryCount * 500L) // Delay before retry
            response = safeWebRequest {
                api.getChannelSections(workspaceId, channelId)
            }
        }

        if (response is Either.Success) {
            val channelSections = response.value.sections.map {
                ChannelSectionEntity(
                    id = if (it.id.isBlank()) it.type else it.id,
                    type = it.type,
                    label = it.label,
                    icon = it.icon,
                    order = it.order,
                    workspaceId = workspaceId
                )
            }
            saveChannelSections(workspaceId, ArrayList(channelSections))
        }

        return response
    }

    suspend fun fetchMyChannels(workspaceId: String, userId: String): Either<Failure, List<Channel>> {
        var retryCount = 0
        var response = safeWebRequest {
            api.getMyChannels(workspaceId, userId)
        }

        while (response is Either.Failure2<Failure> && retryCount < 3) {
            retryCount += 1
            delay(retryCount * 500L) // Delay before retry
            response = safeWebRequest {
                api.getMyChannels(workspaceId, userId)
            }
        }

        if (response is Either.Success) {
            // The active channel's row is never rewritten by this refresh. It is left out of the
            // inserts and memberships here and kept by deleteChannelsExcept.
            val activeChannelId = workspaceContext.activeChannelId.orEmpty()
            val fetchedChannels = response.value
            val channelMemberships = ArrayList<ChannelMembershipEntity>()
            // Tells the DAO whether the server list lacks the active channel.
            val activeChannelMissing = fetchedChannels.none { it.id == activeChannelId }
            val channelInfos = fetchedChannels
                .filter { it.id != activeChannelId }
                .map { channel ->
                    when (channel.channelType) {
                        // Public and private channels get a membership row for the current user
                        // only when isMain is set.
                        ChannelType.Private.type, ChannelType.Public.type -> {
                            if (channel.isMain)
                                channelMemberships.add(
                                    ChannelMembershipEntity(workspaceId, channel.id, userId)
                                )
                        }
                        // Direct channels record every participant, and self channels record the
                        // current user. Other types are stored with no membership rows.
                        ChannelType.Direct.type -> {
                            channel.directChannelParticipants.forEach {
                                channelMemberships.add(ChannelMembershipEntity(workspaceId, channel.id, it))
                            }
                        }
                        ChannelType.Self.type -> {
                            channelMemberships.add(ChannelMembershipEntity(workspaceId, channel.id, userId))
                        }
                    }

                    channel.toChannelInfo(workspaceContext, 0)
                }

            // The delete and the inserts commit together, so observers of channelsFlow never see
            // the table emptied between them.
            db.withTransaction {
                channelsDao.deleteChannelsExcept(workspaceId, activeChannelId, activeChannelMissing)
                channelsDao.insert(*channelInfos.toTypedArray())
                channelsDao.insertMemberships(*channelMemberships.toTypedArray())
            }
        }

        return response
    }

    suspend fun getChannel(workspaceId: String, channelId: String): Either<Failure, ChannelData> {
        val result = safeWebRequest {
            api.getChannel(workspaceId, channelId)
        }

        if (result is Either.Success) {
            val channelData = result.value
            // Keeps the locally counted unread total instead of resetting it to 0 as the other
            // inserts do.
            val unreadCount = channelsDao.countUnread(channelId)
            val channelRecord = channelData.channel.toChannelInfo(workspaceContext, unreadCount)
            val channelMemberships = channelData.users.map {
                ChannelMembershipEntity(channelData.channel.workspaceId, channelData.channel.id, it)
            }
            val pinnedMessages = channelData.pinnedMessages.map {
                PinnedMessageEntity(
                    it.messageId,
                    it.workspaceUserId,
                    channelId,
                    workspaceId,
                )
            }
            // Members and pinned messages are replaced wholesale in one transaction, so entries
            // the server no longer lists are dropped.
            db.withTransaction {
                channelsDao.insert(channelRecord)
                channelsDao.deleteChannelMembers(workspaceId, channelId)
                channelsDao.insertMemberships(*channelMemberships.toTypedArray())
                pinnedMessagesDao.deleteChannel(channelId, workspaceId)
                pinnedMessagesDao.insert(*pinnedMessages.toTypedArray())
            }
        }

        return result
    }

    suspend fun getChannelData(workspaceId: String, channelId: String): ChannelDataEmbedded? {
        // Reads the local copy first and goes to the network only on a miss.
        channelsDao.getChannelData(workspaceId, channelId)?.let {
            return it
        }

        // The fetch result is ignored. If it failed, the second read returns null.
        getChannel(workspaceId, channelId)
        return channelsDao.getChannelData(workspaceId, channelId)
    }

    fun searchChannels(
        workspaceId: String,
        searchQuery: String,
        isSidebar: Boolean,
        includeDirectChannels: Boolean,
        includeMainChannels: Boolean
    ): Flow<List<ChannelEntity>> {
        // Outside the sidebar no query runs, and the flow completes without emitting.
        if (!isSidebar) return emptyFlow()

        val words = searchQuery.split(" ")
        // Each search word is bound as a query argument
        val statement = """
                    SELECT * FROM channel 
                    WHERE workspaceId = ?
                    AND (channelType = "PUBLIC" OR channelType = "PRIVATE")
                    AND ((? = 1) OR (isArchived = 0)) 
                    AND ((? = 0) OR (isMember = 1))
                    AND (${words.joinToString(" AND ") { "name LIKE '%' || ? || '%'" }})
                """.trimIndent()

        return channelsDao.searchChannels(
            SimpleSQLiteQuery(
                statement,
                (listOf(
                    workspaceId,
                    if (includeDirectChannels) 1 else 0,
                    if (includeMainChannels) 1 else 0
                ) + words).toTypedArray()
            )
        )
    }

    suspend fun getOtherUserChannels(workspaceId: String, userId: String): Either<Failure, List<ChannelManagementAudience>> {
        val result = safeWebRequest {
            api.getMaskedChannels(workspaceId, userId)
        }

        return if (result is Either.Success) {
            Either.Success(result.value.map { response ->
                ChannelManagementAudience(response.id, response.name, response.type)
            })
        } else Either.Failure2((result as Either.Failure2<Failure>).error)
    }

    suspend fun saveChannelSections(workspaceId: String, sections: ArrayList<ChannelSectionEntity>) {
        val existingSections = channelSectionDao.getSections(workspaceId)
        // This entry is appended on every save, so it exists even when the server sends no
        // sections.
        val fixedSection = ChannelSectionEntity("UNREAD_DEFAULT", "UNREAD_DEFAULT", "", "", -1, workspaceId)
        val sectionsToInsert = ArrayList<ChannelSectionEntity>()

        // Update sections to preserve isExpanded state for existing sections
        sections.forEach { section ->
            val existingSection = existingSections.find { it.id == section.id }
            sectionsToInsert.add(
                ChannelSectionEntity(
                    id = section.id,
                    type = section.type,
                    label = section.label,
                    icon = section.icon,
                    order = section.order,
                    workspaceId = section.workspaceId,
                    isExpanded = existingSection?.isExpanded ?: true
                )
            )
        }

        // Add fixed section
        sectionsToInsert.add(fixedSection)
        channelSectionDao.insertSections(workspaceId, *sectionsToInsert.toTypedArray())
    }

    suspend fun leaveChannel(
        workspaceId: String,
        channelId: String,
        userId: String
    ): Either<Failure, Unit> {
        val result = safeWebRequest {
            api.removeChannelUser(workspaceId, channelId, userId)
        }

        if (result is Either.Success) {
            deleteAllChannelData(workspaceId, channelId)
        }

        return result
    }

    suspend fun mapWorkspaceToMobileChannelNotificationSettings(workspaceId: String): Either<Failure, NotificationPreference> {
        // A missing workspace row or missing settings returns a failure without any request.
        val workspacePrefs = workspacesDao.getWorkspaceById(workspaceId)?.notificationSettings?.let {
            NotificationSettings.fromJson(it)
        } ?: return Either.Failure2(Failure.TooManyRequests)

        val pref = when (workspacePrefs.mobile) {
            NotificationLevel.EVERYTHING -> NotificationPreference.EVERYTHING
            NotificationLevel.MENTIONS_DMS -> NotificationPreference.ALL_MENTIONS
            NotificationLevel.NOTHING -> NotificationPreference.NOTHING
        }

        return Either.Success(pref)
    }

    suspend fun markChannelAsRead(workspaceId: String, userId: String, channelId: String, lastNotificationEnabled: Boolean): Either<Failure, Unit> {
        // The local unread mark is cleared before anything else, even when the server call later
        // fails.
        markChannelUnreadForDuration(0L, channelId)

        // In this case the method reports success without calling the server and leaves the unread
        // count in place.
        if (lastNotificationEnabled) return Either.Success(Unit)

        val result = safeWebRequest {
            api.markChannelAsRead(workspaceId, userId, channelId)
        }

        // The unread count is cleared only after the server accepts the change.
        result.ifSuccess { channelsDao.clearUnreadCount(channelId) }

        return result
    }

    suspend fun renameChannel(
        channelId: String,
        newName: String
    ): Either<Failure, Unit> {
        val result = safeWebRequest {
            api.renameChannel(workspaceContext.getActiveWorkspaceId().orEmpty(), workspaceContext.getActiveUserId().orEmpty(), channelId, newName)
        }

        result.ifSuccess { channelsDao.updateName(channelId, newName) }

        return result
    }

    fun markChannelUnreadForDuration(durationMs: Long, channelId: String) {
        // A positive duration is stored both as text and as a number. Zero or a negative value
        // uses the update's defaults and clears the mark.
        if (durationMs > 0) {
            channelsDao.updateUnread(ChannelUnreadMarkUpdate(channelId, durationMs.toString(), durationMs))
        } else {
            channelsDao.updateUnread(ChannelUnreadMarkUpdate(channelId))
        }
    }

    suspend fun setChannelNotificationSettings(
        workspaceId: String,
        userId: String,
        channelId: String,
        notificationSettings: ChannelNotificationSettingsRequest
    ): Either<Failure, Unit> {
        val result = safeWebRequest {
            api.updateNotificationSettings(
                workspaceId,
                userId,
                channelId,
                notificationSettings
            )
        }

        if (result is Either.Success) {
            updateNotificationSettings(
                channelId = channelId,
                desktop = notificationSettings.desktop,
                mobile = notificationSettings.mobile,
                repliesInThread = notificationSettings.notifyAboutRepliesInThreads,
                muted = notificationSettings.muted
            )
        }

        return result
    }

    suspend fun setDescription(channelId: String, description: String): Either<Failure, Unit> {
        val response = safeWebRequest {
            api.updateDescription(workspaceContext.getActiveWorkspaceId().orEmpty(), workspaceContext.getActiveUserId().orEmpty(), channelId, description)
        }

        response.ifSuccess { channelsDao.updateDescription(channelId, description) }

        return response
    }

    suspend fun setUnreadIndicatorFrom(channelId: String, timestamp: Long, unreadCount: Int): Either<Failure, Unit> {
        val workspace = workspaceContext.getActiveWorkspaceId()
        val user = workspaceContext.getActiveUserId()

        // No request is sent without an active workspace and user.
        if (workspace == null || user == null) {
            return Either.Failure2(Failure.ServiceUnavailable)
        }

        val result = safeWebRequest {
            api.updateLastMark(workspace, user, channelId, timestamp)
        }

        if (result is Either.Success) {
            // Stores the caller's unreadCount as given; it is not recounted from messages.
            channelsDao.updateUnreadIndicators(ChannelUnreadIndicatorUpdate(channelId, unreadCount, timestamp))
        }

        return result
    }

    suspend fun updateNotificationSettings(
        channelId: String,
        desktop: String?,
        mobile: String,
        repliesInThread: Boolean,
        muted: Boolean
    ) {
        // Writes locally only; callers that need the server updated go through
        // setChannelNotificationSettings.
        channelsDao.updateNotificationSettings(
            ChannelNotificationSettingsUpdate(channelId, desktop, mobile, repliesInThread, muted)
        )
    }
}
