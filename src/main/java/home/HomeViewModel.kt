package home

import androidx.lifecycle.viewModelScope
import app.ui.common2.BaseViewModel
import channel.data.ChannelsRepository
import app.channel.members.LeaveChannelUseCase
import app.channels.MuteChannelUseCase
import app.chat.embedded.ChannelWithUsers
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessagesRepository
import app.database.dao.BlockDao
import app.database.dao.ChannelSectionDao
import emoji.EmojiRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.home.landing.HomeItem
import app.home.landing.UiDirectChannel
import app.home.landing.UiHomeHeader
import app.home.landing.UiRegularChannel
import app.home.landing.UiSectionHeader
import app.calls.inject.NotificationSharedPref
import result.Result
import app.threads.ThreadsDataSource
import app.workspace.WorkspacePreferences
import com.alrilia.feature.database.embedded.isDirectChannel
import java.text.Collator
import java.util.Locale

class HomeViewModel(
    draftsDao: BlockDao,
    channelSectionDao: ChannelSectionDao,
    messagesRepository: MessagesRepository,
    val channelsRepository: ChannelsRepository,
    private val workspaceContext: WorkspacePreferences,
    private val threadsRepository: ThreadsDataSource,
    val emojiRepository: EmojiRepository,
    val notificationSharedPref: NotificationSharedPref,
    private val toggleChannelMuteSettingsUseCase: MuteChannelUseCase,
    private val leaveChannelUseCase: LeaveChannelUseCase
) : BaseViewModel() {

    var workspaceMatched = false

    /**
     * The workspace id is read once, when the header flow below is built, so this count keeps
     * following the workspace that was active at construction.
     */
    private val threadsCount by lazy { threadsRepository.observeUnreadCount(currentWorkspaceId()) }

    // Number of drafts that have text or any attached content
    private val drafts = draftsDao.observeBlockById(currentWorkspaceId())
        .map { drafts ->
            drafts.count { !it.draft.text.isNullOrBlank() || it.uploadJobs.isNotEmpty() || it.uploadedFiles.isNotEmpty() || !it.draft.blocks.isNullOrEmpty() }
        }

    private val messagesCount = messagesRepository.messagesDao
        .observeMessages(currentWorkspaceId())
        .map { it.size }

    /**
     * Combine emits only after all three counts have emitted, and homeItems waits for the header
     * too. A null thread count is shown as 0.
     */
    private val header = combine(threadsCount, drafts, messagesCount) { threads, draftsCount, messages ->
        UiHomeHeader(threads ?: 0, draftsCount, messages)
    }

    private val sections = channelSectionDao.observeSections(currentWorkspaceId())

    // The home list holds the channels the user is a member of.
    private val flaggedChannels = channelsRepository.channelsFlow
        .map { channels -> channels.filter { it.channel.isMember } }

    val homeItems: Flow<List<HomeItem>> = combine(
        flaggedChannels,
        sections
    ) { channels, sections ->
        if (channels.isNotEmpty()) {
            // This is only updated when there is at least one flagged channel. With an empty list
            // it keeps its previous value.
            workspaceMatched = workspaceContext.getActiveWorkspaceId() == channels[0].channel.workspaceId
        }
        var channelsDefault: MutableList<HomeItem>? = null
        var directsDefault: MutableList<HomeItem>? = null
        var unreadDefault: MutableList<HomeItem>? = null
        // One list per section id; the default sections are remembered as fallbacks
        val itemsBySection = sections.map { section ->
            val items = ArrayList<HomeItem>()
            // Other section types are never used as fallbacks. If several sections share a default
            // type, the last one wins.
            when (section.type) {
                "CHANNELS_DEFAULT" -> channelsDefault = items
                "DMS_DEFAULT" -> directsDefault = items
                "UNREAD_DEFAULT" -> unreadDefault = items
            }
            section.id to items
        }.toMap()
        // The collator uses the default language and country, so names sort in locale order rather
        // than by code point.
        val collator = Collator.getInstance(Locale(Locale.getDefault().language, Locale.getDefault().country))

        // The order is: unmuted first, then unread, then more mentions, then name by collator.
        val regularChannels = channels.asSequence()
            .filter { it.channel.workspaceId == currentWorkspaceId() }
            .filter { !it.isDirectChannel() }
            .map(MapToItem)
            .sortedWith(
                compareBy<UiRegularChannel>({ it.isMuted }, { !it.hasUnread }, { -it.mentionsCount })
                    .thenComparator { first, second -> collator.compare(first.name, second.name) }
            )
            .toList()
        // A muted channel still goes to Unread if it has mentions. The lookup tries a section
        // whose id is "UNREAD_DEFAULT", then the section typed UNREAD_DEFAULT. If neither exists,
        // the item is dropped.
        for (item in regularChannels) {
            if (item.hasUnread && (!item.isMuted || item.mentionsCount > 0)) {
                (itemsBySection["UNREAD_DEFAULT"] ?: unreadDefault)?.add(item)
                continue
            }
            (itemsBySection[item.sectionId] ?: channelsDefault)?.add(item)
        }

        // The order is: unmuted first, then unread, then a higher unread count, then fewer users,
        // then the first other user's name. An empty name is used when there is no other user.
        val directChannels = channels.asSequence()
            .filter { it.isDirectChannel() }
            .sortedWith(
                compareBy<ChannelWithUsers>(
                    { it.channel.isMuted },
                    { it.channel.unread == 0 },
                    { -it.channel.unread },
                    { it.members.size }
                ).thenComparator { first, second ->
                    collator.compare(
                        first.members.firstOrNull { user -> user.details.userId != userIdOrEmpty() }?.details?.name.orEmpty(),
                        second.members.firstOrNull { user -> user.details.userId != userIdOrEmpty() }?.details?.name.orEmpty()
                    )
                }
            )
            .map(ChannelSummaryMapper(this))
            .toList()
        for (item in directChannels) {
            // Unlike regular channels, a muted direct channel never goes to Unread, whatever its
            // count.
            if (item.unreadCount > 0 && !item.isMuted) {
                (itemsBySection["UNREAD_DEFAULT"] ?: unreadDefault)?.add(item)
                continue
            }
            (itemsBySection[item.sectionId] ?: directsDefault)?.add(item)
        }

        val result = ArrayList<HomeItem>()
        for (section in sections) {
            val items = itemsBySection[section.id] ?: ArrayList()
            // An empty section is left out entirely, header included.
            val sectionItems: List<HomeItem> = if (items.isNotEmpty()) {
                // For example, emoji "X" and name "Work" give the title "X Work".
                val title = if (section.icon.isNotBlank()) "${section.icon} ${section.label}" else section.label
                val sectionHeader = UiSectionHeader(
                    id = section.id,
                    title = title,
                    type = section.type,
                    isExpanded = section.isExpanded,
                )
                // Collapsed sections show only their header
                if (sectionHeader.isExpanded) listOf<HomeItem>(sectionHeader) + items else listOf(sectionHeader)
            } else {
                emptyList()
            }
            result.addAll(sectionItems)
        }
        result
    }.combine(header) { items, headerItem ->
        // The header item is appended after the section items
        items + listOf<HomeItem>(headerItem)
    }.flowOn(Dispatchers.IO)

    fun leaveChannel(channelId: String) {
        viewModelScope.launch {
            // The user id is checked before the workspace id. Only failures are reported; success
            // posts nothing.
            val context = leaveChannelUseCase.workspaceContext
            val userId = context.getActiveUserId()
            val result = if (userId != null) {
                val workspaceId = context.getActiveWorkspaceId()
                if (workspaceId != null) {
                    channelsRepository.leaveChannel(workspaceId, channelId, userId)
                } else {
                    Result.Failure(Failure.NoWorkspaceId)
                }
            } else {
                Result.Failure(Failure.NoUserId)
            }
            if (result is Result.Failure) {
                postFailure(result.a)
            }
        }
    }

    /**
     * isMuted is the current state, so the repository receives its inverse. Here the workspace id
     * is checked first, and a missing user reports UserIdNotFound.
     */
    fun muteChannel(channelId: String, isMuted: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val context = workspaceContext
            val workspaceId = context.getActiveWorkspaceId()
            val result = if (workspaceId == null) {
                Result.Failure(Failure.NoWorkspaceId)
            } else {
                val userId = context.getActiveUserId()
                if (userId == null) {
                    Result.Failure(Failure.UserIdNotFound)
                } else {
                    channelsRepository.changeChannelMuteSettings(workspaceId, userId, channelId, !isMuted)
                }
            }
            if (result is Result.Failure) {
                postFailure(result.a)
            }
        }
    }

    private fun userIdOrEmpty() = workspaceContext.getActiveUserId().orEmpty()

    /** The active user's id, or empty; the channel mappers and comparators compare member ids with it. */
    fun workspaceIdOrEmpty() = userIdOrEmpty()

    fun currentWorkspaceId() = workspaceContext.getActiveWorkspaceId().orEmpty()
}
