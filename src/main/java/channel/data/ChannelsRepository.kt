/*
 * Keeps the local channel tables in step with the channel API: each mutating call sends one
 * request through safeWebRequest and changes the stored channel, membership, section or pin rows
 * only after the request succeeds. Server channel records become ChannelEntity rows through
 * mapToEntity, which also picks the section a channel belongs to. Fetches of the user's channels
 * replace the stored set but leave out the channel currently open. channelsFlow exposes the stored
 * channels of the workspace held in workspaceIdState, and that same state supplies the workspace
 * id for renaming and description edits.
 */
package channel.data

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.room.withTransaction
import app.chat.embedded.ChannelDataEmbedded
import app.database.dao.PreviewMessageDao
import app.database.dao.ChannelsDao
import app.database.dao.ChannelSectionDao
import app.database.dao.ChatDao
import app.database.dao.FilesDao
import app.database.dao.ItemDao
import app.database.dao.LinkPreviewDao
import app.database.dao.MessageReminderDao
import app.database.dao.MessagesDao
import app.database.dao.OutboxDao
import app.database.dao.PinnedMessageDao
import app.database.dao.RecordDao
import app.database.dao.ReactionsDao
import app.database.dao.ScheduledMessageDao
import app.database.dao.SecondaryAttachmentDao
import app.di.modules.FilePreviewGateway
import app.database.query.ThreadsUnreadDao
import app.entity.ChannelEntity
import app.entity.ChannelMembershipEntity
import app.entity.ChannelSectionEntity
import app.profile.intent.ProfileChannelItem
import app.workspace.WorkspacePreferences
import app.channel.update.ChannelHiddenUpdate
import app.channel.update.ChannelMarkReadUpdate
import app.channel.update.ChannelMuteSettingsUpdate
import app.channel.update.ChannelNotificationSettingsUpdate
import app.channel.update.ChannelType
import app.channel.update.ChannelUnreadLastMarkUpdate
import converters.ChannelTypeConverter
import com.alrilia.core.exception.Failure
import com.alrilia.feature.channel.ChannelNotificationSettingsRequest
import com.alrilia.feature.channel.NewChannelRequest
import com.alrilia.feature.channel.data.Channel
import com.alrilia.feature.channel.data.ChannelData
import com.alrilia.feature.channel.data.ChannelSectionsResponse
import com.alrilia.feature.database.AlriliaDatabase
import com.alrilia.feature.database.model.PinnedMessageEntity
import com.alrilia.feature.workspace.NotificationSettings
import channel.data.NotificationLevel as ChannelNotificationLevel
import app.injection.safeWebRequest
import app.channel.data.ChannelApi
import result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import retrofit2.Retrofit

/**
 * Most DAOs are used from the suspend functions below, while addMembers and resetUnread call their
 * DAOs without suspending. The database handle is used only to group the writes in getChannel into
 * one transaction.
 */
class ChannelsRepository(
    val workspaceContext: WorkspacePreferences,
    private val retrofit: Retrofit,
    private val messagesDao: MessagesDao,
    val channelsDao: ChannelsDao,
    val channelSectionDao: ChannelSectionDao,
    private val threadsUnreadDao: ThreadsUnreadDao,
    val pinnedMessagesDao: PinnedMessageDao,
    private val workspacesDao: ItemDao,
    private val scheduledMessageDao: ScheduledMessageDao,
    private val callsDao: ChatDao,
    private val filePreviewRepository: FilePreviewGateway,
    private val messageReminderDao: MessageReminderDao,
    private val secondaryAttachmentDao: SecondaryAttachmentDao,
    private val reactionsDao: ReactionsDao,
    private val linkPreviewDao: LinkPreviewDao,
    private val previewMessageDao: PreviewMessageDao,
    private val filesDao: FilesDao,
    private val filesUploadJobDao: OutboxDao,
    private val sharedMessageDao: RecordDao,
    private val db: AlriliaDatabase,
) {

    /**
     * The Retrofit proxy is created on first use, so building the repository does no API work.
     */
    val api by lazy { retrofit.create(ChannelApi::class.java) }
    /**
     * Starts from the active workspace id, or an empty string when none is set; renameChannel and
     * setDescription read its current value.
     */
    val workspaceIdState = MutableStateFlow(workspaceContext.getActiveWorkspaceId().orEmpty())

    /**
     * flatMapLatest drops the previous DAO subscription whenever workspaceIdState gets a new id,
     * so only one workspace's channels are observed. Eager sharing in the process lifecycle scope
     * starts the query as soon as the repository is built, and collectors see an empty list until
     * the first result arrives.
     */
    val channelsFlow = workspaceIdState.flatMapLatest { workspaceId ->
        channelsDao.observeChannel(workspaceId)
    }.stateIn(
        scope = ProcessLifecycleOwner.Companion.get().lifecycleScope,
        started = SharingStarted.Companion.Eagerly,
        initialValue = emptyList()
    )

    private val typeMapper = ChannelTypeConverter.Companion

    /**
     * Builds one membership row per user id, all for the same workspace and channel, and inserts
     * them with a single vararg call.
     */
    fun addMembers(workspaceId: String, channelId: String, userIds: List<String>) {
        channelsDao.insertMembers(*userIds.map { ChannelMembershipEntity(workspaceId, channelId, it) }.toTypedArray())
    }

    /**
     * defaultUnreadCount is used only when the response has no unread count. Missing mention
     * counts become 0, and missing mark and last-message timestamps are stored as "".
     */
    private fun mapToEntity(channel: Channel, defaultUnreadCount: Int): ChannelEntity {
        // The !! makes this throw if the converter returns null for the channel type string, and
        // that exception escapes the onSuccess blocks that call it.
        return ChannelEntity(
            channel.id,
            channel.workspaceId,
            typeMapper.fromString(channel.channelType)!!,
            channel.name,
            channel.description,
            channel.unread ?: defaultUnreadCount,
            channel.mentions ?: 0,
            channel.creatorId,
            channel.timestamp,
            channel.timestampMilli,
            channel.lastMarkTimestamp ?: "",
            channel.lastMarkTimestampMilli,
            channel.lastMessageTimestamp ?: "",
            channel.lastMessageTimestampMilli,
            channel.isMember,
            channel.isMain,
            channel.isArchived,
            channel.isMuted,
            channel.isHidden,
            // app channels always go to the apps section; a blank section falls back to one derived from the type
            if (channel.isAddonBot) {
                "APPS"
            } else if (channel.sectionId.isBlank()) {
                // For example, a Public or Private channel with a blank sectionId is stored under
                // "CHANNELS_DEFAULT", while a Direct or Self channel is stored under
                // "DMS_DEFAULT".
                if (channel.channelType == ChannelType.Public.type || channel.channelType == ChannelType.Private.type) "CHANNELS_DEFAULT" else "DMS_DEFAULT"
            } else {
                channel.sectionId
            },
            channel.postingPermissions.canPost(workspaceContext),
            channel.postingPermissions.allowThreads,
            channel.postingPermissions.allowMentions,
            channel.mobileNotificationPreferences,
            channel.desktopNotificationPreferences,
            channel.notifyAboutRepliesInThreads,
            channel.isAddonBot
        )
    }

    /**
     * When shouldClearData is true the channel is archived on the server and its local data is
     * then removed. When it is false the channel is unarchived and nothing local changes.
     */
    suspend fun syncChannel(workspaceId: String, channelId: String, shouldClearData: Boolean): Result<Failure, Unit> {
        return safeWebRequest { if (shouldClearData) api.archiveChannel(workspaceId, channelId) else api.unarchiveChannel(workspaceId, channelId) }.onSuccess {
            if (shouldClearData) deleteAllChannelData(workspaceId, channelId)
        }
    }

    /**
     * Picks the hide or show endpoint from isHidden and writes the same flag locally only after
     * the server accepts it, so a failed request leaves the stored flag unchanged.
     */
    suspend fun changeChannelHiddenStatus(
        workspaceId: String,
        userId: String,
        channelId: String,
        isHidden: Boolean
    ): Result<Failure, Unit> {
        return safeWebRequest {
            if (isHidden) api.hideChannel(workspaceId, userId, channelId)
            else api.showChannel(workspaceId, userId, channelId)
        }.onSuccess {
            channelsDao.updateChannelFlags(ChannelHiddenUpdate(channelId, isHidden))
        }
    }

    /**
     * Works like the hidden-status change: mute or unmute on the server, then the muted setting is
     * upserted locally only on success.
     */
    suspend fun changeChannelMuteSettings(
        workspaceId: String,
        userId: String,
        channelId: String,
        isMuted: Boolean
    ): Result<Failure, Unit> {
        return safeWebRequest {
            if (isMuted) api.muteChannel(workspaceId, userId, channelId)
            else api.unmuteChannel(workspaceId, userId, channelId)
        }.onSuccess {
            channelsDao.upsertSettings(ChannelMuteSettingsUpdate(channelId, isMuted))
        }
    }

    /**
     * The new channel is stored with an unread fallback of 0, so if the response carries no unread
     * count it starts as read.
     */
    suspend fun createChannel(
        workspaceId: String,
        channelName: String,
        channelType: String,
        teamSectionId: String?
    ): Result<Failure, ChannelData> {
        return safeWebRequest {
            api.createChannel(
                workspaceId = workspaceId, newChannel = NewChannelRequest(
                    name = channelName,
                    type = channelType,
                    creatorSectionId = teamSectionId
                )
            )
        }.onSuccess {
            val channelData = it.channel
            channelsDao.upsertChannels(mapToEntity(channelData, 0))
        }
    }

    /**
     * Uses also with an explicit Success check instead of onSuccess, so the value is read from
     * Result.Success directly. The channel row is written before the members from the response's
     * user list.
     */
    suspend fun createDirectChannel(
        workspaceId: String,
        userId: String,
        members: Set<String>
    ): Result<Failure, ChannelData> {
        return safeWebRequest {
            api.createDirectChannel(
                workspaceId,
                userId,
                members.toList()
            )
        }.also {
            if (it !is Result.Success) return@also
            val channelData = it.value
            channelsDao.upsertChannels(mapToEntity(channelData.channel, 0))
            addMembers(workspaceId, channelData.channel.id, channelData.users)
        }
    }

    /**
     * Shared cleanup run after archiving, deleting or leaving a channel, and by fetchMyChannels
     * for an open channel the server no longer returns. Every call is keyed by the channel id, and
     * most also take the workspace id.
     */
    suspend fun deleteAllChannelData(workspaceId: String, channelId: String) {
        channelsDao.clearThreadReplies(workspaceId, channelId)
        messagesDao.deleteMessageById(workspaceId, channelId)
        scheduledMessageDao.updateScheduledMessageStatus(workspaceId, channelId)
        channelsDao.fetchChannelPage(workspaceId, channelId)
        callsDao.deleteChat(channelId)
        threadsUnreadDao.updateThreadField(workspaceId, channelId)
        filesDao.findFileByRemoteId(channelId)
        filesUploadJobDao.updateOutboxItemPayload(channelId)
        filePreviewRepository.deleteLocalFile(channelId)
        messageReminderDao.deleteReminder(channelId)
        secondaryAttachmentDao.deleteAttachmentsForMessage(channelId)
        reactionsDao.deleteReactionsForMessage(workspaceId, channelId)
        pinnedMessagesDao.deletePinnedMessage(channelId, workspaceId)
        previewMessageDao.updateAttachmentStatus(channelId, workspaceId)
        sharedMessageDao.deleteRecord(channelId)
        linkPreviewDao.deleteLinkPreviewsByMessageId(channelId)
    }

    /**
     * Each returned item's channel is upserted with an unread fallback of 0. Stored channels
     * missing from the response are left untouched, unlike in fetchMyChannels.
     */
    suspend fun fetchAvailableChannels(workspaceId: String, userId: String) =
        safeWebRequest { api.getWorkspaceChannels(workspaceId, userId) }.doOnSuccess { channels ->
            channelsDao.upsertChannels(*channels.map { mapToEntity(it.channel, 0) }.toTypedArray())
        }

    /**
     * A section with a blank id takes its type as its id. For example, id "" with type
     * "CHANNELS_DEFAULT" is stored as "CHANNELS_DEFAULT", which matches the fallback section
     * mapToEntity gives channels without a section.
     */
    suspend fun fetchChannelSections(workspaceId: String, userId: String): Result<Failure, ChannelSectionsResponse> {
        return safeWebRequest { api.getChannelSections(workspaceId, userId) }.onSuccess { response ->
            val sections = response.sections.map { section ->
                ChannelSectionEntity(
                    if (section.id.isBlank()) section.type else section.id,
                    section.type,
                    section.label,
                    section.icon,
                    section.order,
                    workspaceId
                )
            }
            updateChannelSections(workspaceId, sections)
        }
    }

    /**
     * The membership rows are collected while the channels are mapped, and they are inserted after
     * the channels are replaced.
     */
    suspend fun fetchMyChannels(workspaceId: String, userId: String): Result<Failure, List<Channel>> {
        return safeWebRequest { api.getMyChannels(workspaceId, userId) }.onSuccess { data ->
            val openChannelId = workspaceContext.activeChannelId ?: ""
            val membersList = mutableListOf<ChannelMembershipEntity>()
            // Checked before filtering, because the filtered list can never contain the open
            // channel.
            val hasOpenChannel = data.any { it.id == openChannelId }
            // the open channel is left out of the replaced set
            val rest = data.filter { it.id != openChannelId }
            // For example, with "c1" open and a response of "c1" and "c2", only "c2" is mapped and
            // replaced, and "c1" keeps its stored row.
            val channels = rest.map {
                when (it.channelType) {
                    ChannelType.Private.type, ChannelType.Public.type -> {
                        // A public or private channel adds only the current user, and only when
                        // isMember is set.
                        if (it.isMember) membersList.add(ChannelMembershipEntity(workspaceId, it.id, userId))
                    }

                    ChannelType.Direct.type -> {
                        // The lambda parameter shadows the outer userId, so every direct
                        // participant gets a row, not only the current user.
                        it.directChannelParticipants.forEach { userId ->
                            membersList.add(ChannelMembershipEntity(workspaceId, it.id, userId))
                        }
                    }

                    // Types not matched by any branch add no membership rows, but they are still
                    // mapped and stored.
                    ChannelType.Self.type -> membersList.add(ChannelMembershipEntity(workspaceId, it.id, userId))
                }
                mapToEntity(it, 0)
            }
            // The open channel id is passed along so the replace can treat that row separately.
            channelsDao.replaceChannels(workspaceId, openChannelId, *channels.toTypedArray())
            channelsDao.insertMembers(*membersList.toTypedArray())
            // the open channel is no longer returned: drop its stored data if it is still saved
            if (!hasOpenChannel && channelsDao.findChannel(workspaceId, openChannelId) != null) {
                deleteAllChannelData(workspaceId, openChannelId)
            }
        }
    }

    /**
     * The stored channel count is used as the unread fallback when the response lacks an unread
     * value.
     */
    suspend fun getChannel(workspaceId: String, channelId: String): Result<Failure, ChannelData> {
        return safeWebRequest { api.getChannel(workspaceId, channelId) }
            .onSuccess { channelData ->
                val channelsCount = channelsDao.countChannels(channelId)
                val entity = mapToEntity(channelData.channel, channelsCount)
                val members = channelData.users.map {
                    ChannelMembershipEntity(channelData.channel.workspaceId, channelData.channel.id, it)
                }
                val pins = channelData.pinnedMessages.map {
                    PinnedMessageEntity(
                        workspaceUserId = it.workspaceUserId,
                        messageId = it.messageId,
                        channelId = channelId,
                        workspaceId = workspaceId
                    )
                }
                // The channel, its members and its pins are written in one transaction, so
                // observers never see the channel without its members or pins.
                db.withTransaction {
                    channelsDao.upsertChannels(entity)
                    channelsDao.insertMembers(*members.toTypedArray())
                    pinnedMessagesDao.insertPinnedMessages(pins.toTypedArray())
                }
            }
    }

    /**
     * Reads locally first and calls the network only on a miss. The result of getChannel is
     * ignored, so if the fetch fails the second read usually returns null.
     */
    suspend fun getChannelData(workspaceId: String, channelId: String): ChannelDataEmbedded? {
        val channelDataEmbedded = channelsDao.getChannelData(workspaceId, channelId)
        if (channelDataEmbedded != null) {
            return channelDataEmbedded
        }
        getChannel(workspaceId, channelId)
        return channelsDao.getChannelData(workspaceId, channelId)
    }

    /**
     * Only maps the response into profile items with id, name and type. Nothing is stored locally.
     */
    suspend fun getOtherUserChannels(workspaceId: String, userId: String) =
        safeWebRequest {
            api.getMaskedChannels(workspaceId, userId)
        }.convert { channels -> channels.map { ProfileChannelItem(it.id, it.name, it.type) } }

    /**
     * Always prepends an "UNREAD_DEFAULT" section with order -1 ahead of the server sections
     * before inserting.
     */
    suspend fun updateChannelSections(workspaceId: String, sections: List<ChannelSectionEntity>) {
        val storedSections = channelSectionDao.getSectionIds(workspaceId)
        val merged = (listOf(ChannelSectionEntity("UNREAD_DEFAULT", "UNREAD_DEFAULT", "", "", -1, workspaceId)) + sections).map { section ->
            // keep the expanded state already stored for this section
            val stored = storedSections.firstOrNull { it.id == section.id }
            // Keeps the user's expand or collapse choice across refreshes. For example, a stored
            // section "s1" with isExpanded false stays collapsed, while a new section "s2" starts
            // expanded.
            section.copy(isExpanded = stored?.isExpanded ?: true)
        }
        channelSectionDao.insertSections(workspaceId, *merged.toTypedArray())
    }

    /** The channel's local data is cleared only after the server deleted it. */
    suspend fun deleteChannel(workspaceId: String, channelId: String): Result<Failure, Unit> {
        return safeWebRequest { api.deleteChannel(workspaceId, channelId) }.onSuccess { deleteAllChannelData(workspaceId, channelId) }
    }

    /**
     * Removes the given user from the channel on the server, then clears all of the channel's
     * local data.
     */
    suspend fun leaveChannel(workspaceId: String, channelId: String, userId: String): Result<Failure, Unit> {
        return safeWebRequest { api.removeChannelUser(workspaceId, channelId, userId) }.onSuccess { deleteAllChannelData(workspaceId, channelId) }
    }

    /**
     * Reads the workspace's stored notification settings JSON and maps only its mobile level onto
     * the channel levels, with MENTIONS_DMS becoming ALL_MENTIONS. If the workspace row or its
     * settings are missing, it returns UnknownFailure without a network call.
     */
    suspend fun mapWorkspaceToMobileChannelNotificationSettings(workspaceId: String): Result<Failure, ChannelNotificationLevel> {
        val settings = workspacesDao.findItem(workspaceId)?.notificationSettings?.let {
            NotificationSettings.fromJson(it)
        }
        return settings?.let {
            val level = when (it.mobile) {
                NotificationSettings.NotificationLevel.EVERYTHING -> ChannelNotificationLevel.EVERYTHING
                NotificationSettings.NotificationLevel.MENTIONS_DMS -> ChannelNotificationLevel.ALL_MENTIONS
                NotificationSettings.NotificationLevel.NOTHING -> ChannelNotificationLevel.NOTHING
            }
            Result.Success(level)
        } ?: Result.Error(Failure.UnknownFailure)
    }

    /**
     * Only the local unread state is reset, through resetUnread, and only after the server accepts
     * the read mark.
     */
    suspend fun markChannelAsRead(workspaceId: String, userId: String, channelId: String): Result<Failure, Unit> {
        return safeWebRequest { api.markChannelAsRead(workspaceId, userId, channelId) }.doOnSuccess {
            resetUnread(channelId)
        }
    }

    /**
     * Uses the current workspaceIdState value and the active user id, or an empty string when
     * there is none, rather than taking them as parameters.
     */
    suspend fun renameChannel(channelId: String, name: String): Result<Failure, Unit> {
        return safeWebRequest { api.renameChannel(workspaceIdState.value, workspaceContext.getActiveUserId().orEmpty(), channelId, name) }.doOnSuccess {
            channelsDao.updateChannelName(channelId, name)
        }
    }

    /**
     * A plain function, so callers can clear the local unread state without making a request.
     */
    fun resetUnread(channelId: String) {
        channelsDao.markRead(ChannelMarkReadUpdate(channelId))
    }

    /**
     * On success, the request's desktop, mobile, thread-reply and muted fields are copied into the
     * stored channel through setChannelPreferences.
     */
    suspend fun setChannelNotificationSettings(
        workspaceId: String,
        userId: String,
        channelId: String,
        notificationSettings: ChannelNotificationSettingsRequest
    ): Result<Failure, Unit> {
        return safeWebRequest {
            api.updateNotificationSettings(workspaceId, userId, channelId, notificationSettings)
        }.onSuccess {
            setChannelPreferences(
                channelId = channelId,
                notifyOnDesktopEvents = notificationSettings.desktop,
                notifyOnMobileEvents = notificationSettings.mobile,
                notifyAboutRepliesInThreads = notificationSettings.notifyAboutRepliesInThreads,
                isMuted = notificationSettings.muted
            )
        }
    }

    /**
     * Resolves its ids the same way renameChannel does and stores the new description only after
     * the server accepts it.
     */
    suspend fun setDescription(channelId: String, description: String): Result<Failure, Unit> {
        return safeWebRequest { api.updateDescription(workspaceIdState.value, workspaceContext.getActiveUserId().orEmpty(), channelId, description) }.doOnSuccess {
            channelsDao.updateChannelDescription(channelId, description)
        }
    }

    /**
     * If either active id is missing, this returns TimeoutFailure before any request is sent. On
     * success, the given mention count and timestamp are stored as the channel's last mark.
     */
    suspend fun setUnreadIndicatorFrom(channelId: String, timestampMilli: Long, numberOfMentions: Int): Result<Failure, Unit> {
        val workspaceId = workspaceContext.getActiveWorkspaceId() ?: return Result.Error(Failure.TimeoutFailure)
        val userId = workspaceContext.getActiveUserId() ?: return Result.Error(Failure.TimeoutFailure)
        return safeWebRequest {
            api.updateLastMark(workspaceId, userId, channelId, timestampMilli)
        }.onSuccess {
            channelsDao.updateUnreadCounts(ChannelUnreadLastMarkUpdate(channelId, numberOfMentions, timestampMilli))
        }
    }

    /**
     * Writes only locally. Desktop preferences may be null, while mobile preferences are required.
     */
    suspend fun setChannelPreferences(
        channelId: String,
        notifyOnDesktopEvents: String?,
        notifyOnMobileEvents: String,
        notifyAboutRepliesInThreads: Boolean,
        isMuted: Boolean,
    ) {
        channelsDao.updateNotificationSettings(
            ChannelNotificationSettingsUpdate(
                channelId = channelId,
                desktopNotificationPreferences = notifyOnDesktopEvents,
                mobileNotificationPreferences = notifyOnMobileEvents,
                notifyAboutRepliesInThreads = notifyAboutRepliesInThreads,
                isMuted = isMuted,
            )
        )
    }
}
