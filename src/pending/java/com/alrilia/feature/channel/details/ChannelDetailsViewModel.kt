package com.alrilia.feature.channel.details

import members.toMember
import app.calls.scope.DateTimeUtils
import androidx.lifecycle.viewModelScope
import app.ui.common2.BaseViewModel
import app.channel.update.ChannelType
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.feature.database.embedded.getChannelName
import com.alrilia.feature.database.embedded.hasGuests
import com.alrilia.feature.workspace.WorkspaceRepository
import app.database.dao.ChannelDao3
import app.entity.MemberRole
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import app.listeners.ChannelItem
import app.pinned.PinnedMessagesRepository
import channel.data.ChannelsRepository
import app.workspace.WorkspacePreferences
import session.WorkspaceTimezone
import app.channels.HideChannelUseCase
import app.channels.MuteChannelUseCase
import channel.members.ArchiveChannelUseCase
import app.channel.members.LeaveChannelUseCase

class ChannelDetailsViewModel(
    channelsDao: ChannelDao3,
    private val workspaceContext: WorkspacePreferences,
    private val workspaceTimezone: WorkspaceTimezone,

    val leaveChannelUseCase: LeaveChannelUseCase,
    val toggleChannelHiddenStatusUseCase: HideChannelUseCase,
    val toggleChannelMuteSettingsUseCase: MuteChannelUseCase,
    val toggleChannelArchiveUseCase: ArchiveChannelUseCase,

    private val channelsRepository: ChannelsRepository,
    private val pinnedMessagesRepository: PinnedMessagesRepository,
    workspaceRepository: WorkspaceRepository,
) : BaseViewModel() {

    /**
     * With replay 1 and DROP_OLDEST, emitting never suspends and only the latest channel id is
     * kept, so every flow built on it starts from the current channel even if it subscribes later.
     */
    val channelEvents = MutableSharedFlow<String>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * flatMapLatest drops the previous channel's observation when a new id arrives. Null rows are
     * skipped, so collectors keep the last channel they saw instead of receiving null.
     */
    private val channelWithUsersFlow = channelEvents.flatMapLatest { channelId ->
        channelsDao.observeChannelWithUsers(channelId)
    }.mapNotNull { it }

    val mutableActionState: MutableStateFlow<ChannelAction?> = MutableStateFlow(null)

    val actionState: StateFlow<ChannelAction?> = mutableActionState.asStateFlow()

    val channelDetails: StateFlow<ChannelItem?> = channelWithUsersFlow.map { channelWithUsers ->
        val userId = workspaceContext.getUserId().orEmpty()
        val user = when (channelWithUsers.channel.type) {
            ChannelType.Self -> channelWithUsers.users.firstOrNull { it.details.id == userId }
            // The other user is resolved only for a one-to-one direct chat. Group direct chats get
            // no member.
            ChannelType.Direct -> if (channelWithUsers.users.size == 2) {
                channelWithUsers.users.firstOrNull { it.details.id != userId }
            } else {
                null
            }
            else -> null
        }
        val member = user?.let { it.toMember() }

        var notificationSettings = channelWithUsers.channel.notificationSettings
        // This runs on every emission for channels without their own settings. If loading fails,
        // handleFailure is called and the item is built with null settings.
        if (notificationSettings == null) {
            // The channel has no own settings, so they are loaded for the workspace
            channelsRepository.getDefaultNotificationSettings(
                workspaceContext.getWorkspaceId().orEmpty(),
            ).fold(::handleFailure) { notificationSettings = it }
        }

        val channel = channelWithUsers.channel
        ChannelItem(
            channel.id,
            channelWithUsers.getChannelName(userId),
            member,
            channel.description,
            channelWithUsers.creator?.name ?: "Somebody",
            DateTimeUtils.formatDate(channel.createdAt, workspaceTimezone),
            channel.isMember,
            channel.type,
            channel.isArchived,
            channel.isDefault,
            channel.isMuted,
            channelWithUsers.users.size,
            notificationSettings,
            channel.topic,
            channel.isShared,
            channelWithUsers.hasGuests(),
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null,
    )

    val channelWithPermissions = combine(
        channelDetails,
        workspaceRepository.observePermissions(),
    ) { channel, permissions ->
        Pair(channel, permissions)
    }

    val channelDetailsUiState = combine(
        channelDetails,
        workspaceRepository.userDao.observeCurrentUser().map { it?.role },
    ) { channel, role ->
        if (role != null && channel != null) {
            val isMemberOfChannel = when (channel.type) {
                ChannelType.Public, ChannelType.Private -> channel.isMember
                else -> false
            }
            val roleCanEdit = when (role) {
                MemberRole.OWNER, MemberRole.ADMINISTRATOR -> true
                MemberRole.USER -> channel.isMember
                else -> false
            }
            val canEditDescription = isMemberOfChannel && !channel.isArchived && roleCanEdit

            // This when has no else branch, so a new ChannelType value makes it fail to compile
            // until it is handled here.
            val typeAllowsAdding = when (channel.type) {
                ChannelType.Self -> false
                // Adding people to a direct chat is allowed only when it is already a group,
                // meaning more than two members.
                ChannelType.Direct -> channel.isMember && channel.membersCount > 2
                ChannelType.Public -> !role.isGuest
                ChannelType.Private -> channel.isMember
            }
            val roleCanAdd = when (role) {
                MemberRole.OWNER, MemberRole.ADMINISTRATOR -> true
                MemberRole.USER -> channel.isMember
                // Multi-channel guests can add people only in non-public channels they belong to.
                MemberRole.GUEST_MULTI_CHANNEL -> channel.isMember && channel.type != ChannelType.Public
                else -> false
            }
            val canAddPeople = typeAllowsAdding && !channel.isArchived && roleCanAdd

            // Members can leave only non-default Public or Private channels. Single-channel guests
            // can never leave, and multi-channel guests cannot leave public ones.
            val canLeaveChannel = channel.isMember &&
                !channel.isDefault &&
                channel.type != ChannelType.Direct &&
                channel.type != ChannelType.Self &&
                (channel.type != ChannelType.Public || !role.isMultiChannelGuest) &&
                !role.isSingleChannelGuest

            ChannelDetailsUiState(canEditDescription, canAddPeople, canLeaveChannel)
        } else {
            // Until both the role and the channel are known, every action stays disabled.
            ChannelDetailsUiState.EMPTY
        }
    }

    val channelMembers = channelWithUsersFlow.map { channelWithUsers ->
        channelWithUsers.users.map { user -> user.toMember() }
    }

    val pinnedMessages = channelEvents.flatMapLatest { channelId ->
        pinnedMessagesRepository.fetchPinnedMessages(
            workspaceId = workspaceContext.getWorkspaceId().orEmpty(),
            channelId = channelId,
        )
    }

    val conversationItem: StateFlow<ConversationItem?> = channelWithUsersFlow.mapNotNull { channelWithUsers ->
        ConversationItem.from(channelWithUsers, workspaceContext.getUserId().orEmpty())
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null,
    )

    fun toggleMute() {
        // Does nothing before the channel details have loaded.
        val channel = channelDetails.value ?: return
        // The new state is the opposite of the last observed one. Two quick calls may send the
        // same value twice.
        val isMuted = !channel.isMuted
        val params = MuteChannelUseCase.Params(channelId = channel.id, shouldMute = isMuted)

        toggleChannelMuteSettingsUseCase(params) {
            it.fold(::handleFailure) { }
        }
    }

    sealed class ChannelAction {
        object IdleState : ChannelAction()

        data class ChannelActionArchiveUiState(
            val isArchived: Boolean,
        ) : ChannelAction()

        data class ChannelActionFailureUiState(
            val failure: Failure,
        ) : ChannelAction()
    }

    data class ChannelDetailsUiState(
        val canEditDescription: Boolean,
        val canAddPeople: Boolean,
        val canLeaveChannel: Boolean,
    ) {
        companion object {
            val EMPTY = ChannelDetailsUiState(
                canEditDescription = false,
                canAddPeople = false,
                canLeaveChannel = false,
            )
        }
    }
}
