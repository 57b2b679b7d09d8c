/*
 * Observes one channel, chosen by emitting its id into channelEvents, and derives from its stored
 * record with members the details item, member list, conversation item and the permission flags
 * the details screen draws. Screen actions such as mute, archive, leave, delete and close run as
 * suspend requests. Their outcomes reach the screen as one-shot events in loadingState, as
 * navigation and delete-confirmation emissions, and as progress in the overlay pair.
 * isChannelClosed is shared by the closing requests and observeChannelUpdates, so a record removed
 * by the user's own request is not reported as a deletion. The channel flows produce nothing until
 * fetchChannelDetails has emitted an id.
 */
package com.alrilia.feature.channel.details

import members.toMember
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import channel.data.NotificationLevel
import channeldetails.ToAddMembersAction
import com.alrilia.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import members.Member
import result.Result
import app.calls.scope.DateTimeUtils
import androidx.lifecycle.viewModelScope
import app.ui.common2.BaseViewModel
import app.channel.update.ChannelType
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.feature.database.embedded.getChannelName
import com.alrilia.feature.database.embedded.hasGuests
import com.alrilia.feature.workspace.WorkspaceRepository
import app.database.dao.ChannelsDao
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
import app.workspace.UserIdStore
import app.channels.HideChannelUseCase
import app.channels.MuteChannelUseCase
import channel.members.ArchiveChannelUseCase
import channel.members.JoinChannelUseCase

/**
 * Property forms of the MemberRole checks, read by the permission rules in channelDetailsUiState.
 */
private val MemberRole.isGuest: Boolean
    get() = isGuest()

private val MemberRole.isMultiChannelGuest: Boolean
    get() = isMultiChannelGuest()

private val MemberRole.isSingleChannelGuest: Boolean
    get() = isSingleChannelGuest()

class ChannelDetailsViewModel(
    private val channelsDao: ChannelsDao,
    val workspaceContext: WorkspacePreferences,
    private val workspaceTimezone: UserIdStore,

    val leaveChannelUseCase: JoinChannelUseCase,
    val toggleChannelHiddenStatusUseCase: HideChannelUseCase,
    val toggleChannelMuteSettingsUseCase: MuteChannelUseCase,
    val toggleChannelArchiveUseCase: ArchiveChannelUseCase,

    val channelsRepository: ChannelsRepository,
    val pinnedMessagesRepository: PinnedMessagesRepository,
    workspaceRepository: WorkspaceRepository,
) : BaseViewModel() {

    // replay = 1 keeps the last channel id for late collectors and for refreshChannel's
    // replayCache lookup. DROP_OLDEST means emit never suspends: a new id replaces the old one.
    val channelEvents = MutableSharedFlow<String>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    // flatMapLatest cancels observation of the previous channel when a new id arrives. Null rows
    // (channel not stored, or removed) are dropped, so downstream flows emit nothing for them and
    // keep their last value.
    private val channelWithUsersFlow = channelEvents.flatMapLatest { channelId ->
        channelsDao.observeChannelWithUsers(channelId)
    }.mapNotNull { it }

    // Exposed read-only through actionState; holds one ChannelAction or null.
    val mutableActionState: MutableStateFlow<ChannelAction?> = MutableStateFlow(null)

    val actionState: StateFlow<ChannelAction?> = mutableActionState.asStateFlow()

    // Started eagerly in viewModelScope so the action methods can read value synchronously. It
    // stays null until the first stored record arrives.
    val channelDetails: StateFlow<ChannelItem?> = channelWithUsersFlow.map { channelWithUsers ->
        val userId = workspaceContext.getActiveUserId().orEmpty()
        // Only self chats and two-person direct chats get a member. Self picks the active user,
        // and Direct picks the other person. A direct chat with three members, or any other
        // channel type, gives null.
        val user = when (channelWithUsers.channel.channelType) {
            ChannelType.Self -> channelWithUsers.members.firstOrNull { it.details.userId == userId }
            ChannelType.Direct -> if (channelWithUsers.members.size == 2) {
                channelWithUsers.members.firstOrNull { it.details.userId != userId }
            } else {
                null
            }
            else -> null
        }
        val member = user?.let { it.toMember() }

        // A var because the fold's success lambda assigns it. If the workspace lookup fails, the
        // failure is posted and the settings stay null.
        var notificationSettings = channelWithUsers.channel.mobileNotificationPreferences
        if (notificationSettings == null) {
            // The channel has no own settings, so they are loaded for the workspace
            channelsRepository.mapWorkspaceToMobileChannelNotificationSettings(
                workspaceContext.getWorkspaceId().orEmpty(),
            ).fold(::handleFailure) { notificationSettings = it }
        }

        val channel = channelWithUsers.channel
        // Positional arguments, so their order must match the ChannelItem constructor. A missing
        // creator falls back to the literal "Somebody".
        ChannelItem(
            channel.channelId,
            channelWithUsers.getChannelName(userId),
            member,
            channel.description,
            channelWithUsers.creator?.name ?: "Somebody",
            DateTimeUtils.formatDateOrEmpty(channel.timestampMilli, workspaceTimezone),
            channel.isMember,
            channel.channelType,
            channel.isArchived,
            channel.isMain,
            channel.isMuted,
            channelWithUsers.members.size,
            notificationSettings,
            channel.desktopNotificationPreferences,
            channel.notifyAboutRepliesInThreads,
            channel.isAddonBot,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null,
    )

    // The same StateFlow instance as channelDetails, not a separate computation.
    val channelWithPermissions: StateFlow<ChannelItem?> = channelDetails

    // combine emits only after both sources have emitted. Until both the user's role and the
    // channel are known, the state is EMPTY.
    val channelDetailsUiState = combine(
        channelDetails,
        workspaceRepository.activeUserDao.observeCurrentUser().map { it?.activeUser?.role },
    ) { channel, role ->
        if (role != null && channel != null) {
            // Only public and private channels count here. Direct, group and self chats never
            // allow editing the description or archiving.
            val isMemberOfChannel = when (channel.type) {
                ChannelType.Public, ChannelType.Private -> channel.isMember
                else -> false
            }
            // Owners and administrators may edit regardless of membership, users only as members,
            // and every guest role never.
            val roleCanEdit = when (role) {
                MemberRole.OWNER, MemberRole.ADMINISTRATOR -> true
                MemberRole.USER -> channel.isMember
                else -> false
            }
            // Example: a USER who is a member of an unarchived public channel gives true. An
            // ADMINISTRATOR outside a private channel gives false, because isMemberOfChannel is
            // false.
            val canEditDescription = isMemberOfChannel && !channel.isArchived && roleCanEdit

            // This when has no else branch, so every ChannelType value has a case here, and a new
            // value needs one before this compiles. Example: a direct chat with three members that
            // the user belongs to allows adding, while one with two members does not.
            val typeAllowsAdding = when (channel.type) {
                ChannelType.Self -> false
                ChannelType.Direct -> channel.isMember && channel.memberCount > 2
                ChannelType.Public -> !role.isGuest
                ChannelType.Private -> channel.isMember
                ChannelType.Group -> channel.isMember
            }
            // A multi-channel guest may add people to private, group or direct chats they belong
            // to, but never to public channels. Public adding is also blocked for every guest by
            // typeAllowsAdding.
            val roleCanAdd = when (role) {
                MemberRole.OWNER, MemberRole.ADMINISTRATOR -> true
                MemberRole.USER -> channel.isMember
                MemberRole.GUEST_MULTI_CHANNEL -> channel.isMember && channel.type != ChannelType.Public
                else -> false
            }
            // All three conditions must hold. Example: an owner in an archived private channel
            // they belong to gets false.
            val canAddPeople = typeAllowsAdding && !channel.isArchived && roleCanAdd

            // Main, direct and self chats can never be left. A multi-channel guest can leave a
            // private or group channel but not a public one, and a single-channel guest can never
            // leave.
            val canLeaveChannel = channel.isMember &&
                !channel.isMain &&
                channel.type != ChannelType.Direct &&
                channel.type != ChannelType.Self &&
                (channel.type != ChannelType.Public || !role.isMultiChannelGuest) &&
                !role.isSingleChannelGuest

            // canArchive ignores isArchived, so the same users who can archive a channel can also
            // unarchive it.
            ChannelDetailsUiState(canEditDescription, canAddPeople, canLeaveChannel, canArchive = isMemberOfChannel && roleCanEdit)
        } else {
            ChannelDetailsUiState.EMPTY
        }
    }

    // Cold flow: each collector maps the members again on every record change.
    val channelMembers = channelWithUsersFlow.map { channelWithUsers ->
        channelWithUsers.members.map { user -> user.toMember() }
    }

    // Cold flow: pinned messages are fetched once per emitted channel id for each collector,
    // inside the map, so a new collector or a new id triggers another fetch.
    val pinnedMessages = channelEvents.map { channelId ->
        pinnedMessagesRepository.fetchPinnedMessages(
            activeWorkspaceId = workspaceContext.getWorkspaceId().orEmpty(),
            activeChanelId = channelId,
            userId = workspaceContext.getActiveUserId().orEmpty(),
        )
    }

    // Records for which ConversationItem.create returns null are skipped, so the value keeps the
    // last non-null item.
    val conversationItem: StateFlow<ConversationItem?> = channelWithUsersFlow.mapNotNull { channelWithUsers ->
        ConversationItem.create(channelWithUsers, workspaceContext.getActiveUserId().orEmpty())
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null,
    )

    // Flips the muted flag of the current details. The success branch does nothing; the switch
    // follows the stored channel once it changes, and a failure is posted to failures.
    fun toggleMute() {
        val channel = channelDetails.value ?: return
        val isMuted = !channel.isMuted
        val params = MuteChannelUseCase.Params(channelId = channel.id, shouldMute = isMuted)

        toggleChannelMuteSettingsUseCase(params) {
            it.fold(::handleFailure) { }
        }
    }

    // Backed by BaseViewModel's failures, which handleFailure posts into.
    val failure: LiveData<Failure> get() = failures

    fun handleFailure(failure: Failure) = postFailure(failure)

    /**
     * One-shot screen events. The value is cleared once collected, so the same event posted twice
     * reaches the screen twice.
     */
    val loadingState = MutableStateFlow<Event?>(null)

    // Events set while nothing collects overwrite each other, because the StateFlow holds one
    // value. Only the latest one is delivered.
    val loadingFlow: Flow<Event> = loadingState.filterNotNull().onEach { loadingState.value = null }

    /** Screens opened from the details: the navigation action id and its arguments. */
    private val navigationEvents = MutableSharedFlow<Pair<Int, Bundle>>(extraBufferCapacity = 1)

    // Read-only view of navigationEvents.
    val navigationFlow: Flow<Pair<Int, Bundle>> = navigationEvents

    /** Asks the screen to confirm deleting the channel. */
    private val deleteConfirmationEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    // Read-only view of deleteConfirmationEvents.
    val deleteConfirmationFlow: Flow<Unit> = deleteConfirmationEvents

    /** First: a request is running; second: the screen is covered while it runs. */
    private val mutableOverlayState = MutableStateFlow(false to false)

    // fetchChannelDetails sets true to false (progress, screen uncovered); showLoadingOverlay sets
    // true to true.
    val overlayState: StateFlow<Pair<Boolean, Boolean>> = mutableOverlayState.asStateFlow()

    /**
     * Set while a request that ends the screen runs and after it succeeded (leave, close, delete,
     * archive); no refresh or deletion notice follows then.
     */
    @Volatile
    private var isChannelClosed = false

    /**
     * The channel as the details screen draws it, with what the current user may do in it.
     */
    val detailsState: Flow<Pair<ChannelDetailsState, ChannelDetailsUiState>> = combine(
        channelDetails.filterNotNull(),
        channelWithUsersFlow,
        channelDetailsUiState,
    ) { channel, channelWithUsers, uiState ->
        val isSelf = channel.type == ChannelType.Self
        // && binds tighter than ||, so this is a self chat, or a direct chat with at most two
        // members. Example: a direct chat with three members gives false.
        val isDm = isSelf || channel.type == ChannelType.Direct && channel.memberCount <= 2
        // Read from resources on every emission and prefixed to the creator name and date.
        val createdBy = workspaceContext.context.getString(R.string.profile_created_by)
        ChannelDetailsState(
            isChannel = channel.type == ChannelType.Public || channel.type == ChannelType.Private,
            isDm = isDm,
            isSelf = isSelf,
            memberCount = channel.memberCount,
            type = channel.type,
            isArchived = channel.isArchived,
            isAddon = channel.isAddonBot,
            name = channel.name,
            description = channel.description,
            descriptionSpannable = SpannableString("$createdBy ${channel.creatorName} · ${channel.createdAtDateTime}"),
            member = channel.member,
            isMainChannel = channel.isMain,
            pinnedCount = channelWithUsers.pinnedMessages?.size ?: 0,
            canEditNotifications = channel.isMember && !channel.isArchived,
            isMuted = channel.isMuted,
            notificationSetting = channel.mobileNotificationPreferences,
        ) to uiState
    }

    // The block runs with this view model as receiver and is cancelled when viewModelScope is
    // cleared.
    fun launchInScope(block: suspend ChannelDetailsViewModel.() -> Unit): Job =
        viewModelScope.launch { block() }

    /**
     * Starts observing the channel and loads it from the server, showing progress meanwhile.
     */
    suspend fun fetchChannelDetails(channelId: String) {
        // The id is emitted before the request so the stored record is already observed when the
        // server result is saved. The overlay is cleared after both success and failure.
        isChannelClosed = false
        channelEvents.emit(channelId)
        mutableOverlayState.value = true to false
        channelsRepository.getChannel(workspaceContext.getActiveWorkspaceId().orEmpty(), channelId)
            .onFailure(::handleFailure)
        mutableOverlayState.value = false to false
    }

    /**
     * Closes the screen when the stored channel goes away while it is shown, e.g. deleted by
     * someone else.
     */
    suspend fun observeChannelUpdates(channelId: String) {
        // A channel that is not stored yet emits null first. Only a change from stored to null
        // closes the screen, and never while a closing request set isChannelClosed. collect does
        // not return while the DAO flow is active, so callers launch this separately.
        var wasStored = false
        channelsDao.observeChannelWithUsers(channelId).collect { channelWithUsers ->
            if (channelWithUsers != null) {
                wasStored = true
            } else if (wasStored && !isChannelClosed) {
                closeChannel(R.string.channel_details_channel_deleted_message)
            }
        }
    }

    suspend fun refreshChannel() {
        if (isChannelClosed) return
        // Does nothing before the first fetchChannelDetails, since the replay cache is empty until
        // an id has been emitted.
        val channelId = channelEvents.replayCache.lastOrNull() ?: return
        channelsRepository.getChannel(workspaceContext.getActiveWorkspaceId().orEmpty(), channelId)
            .onFailure(::handleFailure)
    }

    /**
     * Only a failure puts the switch back; on success the stored channel updates it.
     */
    suspend fun muteChannel(isMuted: Boolean) {
        val channel = channelDetails.value ?: return
        // Example: turning the switch on passes true; on failure MuteChannelChecked(false) reverts
        // it and the failure is posted.
        toggleChannelMuteSettingsUseCase.run(MuteChannelUseCase.Params(channel.id, isMuted)).onFailure {
            loadingState.value = Event.MuteChannelChecked(!isMuted)
            handleFailure(it)
        }
    }

    suspend fun toggleChannelArchive() {
        val channel = channelDetails.value ?: return
        showLoadingOverlay()
        // Example: an archived channel gives archive = false, so isChannelClosed stays false and
        // the request unarchives it.
        val archive = !channel.isArchived
        // Archiving clears the stored channel and the screen leaves on ArchiveChannel, so that
        // removal does not count as a deletion.
        isChannelClosed = archive
        toggleChannelArchiveUseCase.run(ArchiveChannelUseCase.Params(channel.id, archive)).fold(
            { isChannelClosed = false; handleFailure(it) },
            { loadingState.value = Event.ArchiveChannel(archive) },
        )
        // Runs after both outcomes, unlike closeChannelAfter, because the screen stays open after
        // unarchiving.
        hideLoadingOverlay()
    }

    suspend fun leaveChannel() {
        val channel = channelDetails.value ?: return
        // A null message closes the screen without a notice.
        closeChannelAfter(null) { leaveChannelUseCase.run(JoinChannelUseCase.Params(channel.id, null)) }
    }

    suspend fun deleteChannel() {
        val channel = channelDetails.value ?: return
        // Closes with the deleted-channel message once the server delete succeeds.
        closeChannelAfter(R.string.channel_details_channel_deleted_message) {
            channelsRepository.deleteChannel(workspaceContext.getActiveWorkspaceId().orEmpty(), channel.id)
        }
    }

    suspend fun closeConversation() {
        val channel = channelDetails.value ?: return
        closeChannelAfter(null) { toggleChannelHiddenStatusUseCase.run(HideChannelUseCase.Params(channel.id, true)) }
    }

    /**
     * Runs a request after which the screen closes. The stored channel may go away meanwhile,
     * which is then expected rather than a deletion by someone else.
     */
    private suspend fun closeChannelAfter(@StringRes message: Int?, request: suspend () -> Result<Failure, Any?>) {
        // The overlay is hidden only on failure. On success the screen stays covered until it
        // closes on CloseChannel.
        showLoadingOverlay()
        isChannelClosed = true
        // A success replaces any unconsumed event in loadingState, including the
        // ShowBackgroundLoadingOverlay just posted.
        request().fold(
            { isChannelClosed = false; handleFailure(it); hideLoadingOverlay() },
            { loadingState.value = Event.CloseChannel(message) },
        )
    }

    fun showLoadingOverlay() {
        // Covers the screen and also posts the overlay event, replacing any unconsumed event.
        mutableOverlayState.value = true to true
        loadingState.value = Event.ShowBackgroundLoadingOverlay
    }

    fun hideLoadingOverlay() {
        mutableOverlayState.value = false to false
    }

    private fun closeChannel(@StringRes message: Int?) {
        // Setting the flag first keeps later null records from posting a second close.
        isChannelClosed = true
        loadingState.value = Event.CloseChannel(message)
    }

    private fun navigate(actionId: Int, arguments: Bundle = Bundle()) {
        // tryEmit's result is ignored, so an event that fits neither a collector nor the buffer is
        // lost.
        navigationEvents.tryEmit(actionId to arguments)
    }

    /** A direct chat shows the other person's profile; a self chat shows the user's own. */
    fun onViewProfileClicked() {
        // Does nothing when there is no member, which is the case for every channel except self
        // and two-person direct chats.
        val memberId = channelDetails.value?.member?.id ?: return
        loadingState.value = Event.DisplayUserProfile(memberId)
    }

    fun onMembersClicked() = navigate(R.id.toMembersFragment)

    fun onEditChannelClicked(channelId: String) = navigate(R.id.toEditChannelFragment, bundleOf("channelId" to channelId))

    fun onPinnedClicked(channelId: String) = navigate(R.id.toPinnedMessagesFragment, bundleOf("channelId" to channelId))

    fun onAddMembersClicked(channelId: String) {
        val action = ToAddMembersAction(channelId)
        // Takes the action id and arguments from the ToAddMembersAction directions object.
        navigate(action.actionId, (action as NavDirections).arguments)
    }

    fun onSearchClicked() = onSearchChannelClick(this)

    fun onNotificationsClicked() = onNotificationsClick(this)

    /** Unarchiving runs at once; only archiving asks first. */
    fun onArchiveClicked() {
        // Does nothing before the details have loaded.
        val channel = channelDetails.value ?: return
        if (channel.isArchived) {
            viewModelScope.launch { toggleChannelArchive() }
        } else {
            loadingState.value = Event.ArchiveChannelConfirmation
        }
    }

    fun onLeaveChannelClicked() = onLeaveChannelClick(this)

    fun onDeleteChannelClicked() {
        // Only asks for confirmation; deleteChannel runs after the screen confirms.
        deleteConfirmationEvents.tryEmit(Unit)
    }

    fun onCloseConversationClicked() {
        // Launched in viewModelScope, so the request is cancelled if the view model is cleared.
        viewModelScope.launch { closeConversation() }
    }

    // One-shot screen events carried by loadingState and consumed through loadingFlow.
    sealed class Event {
        data class DisplayUserProfile(val userId: String) : Event()
        data class SearchChannel(val conversationItem: ConversationItem?) : Event()
        data class OpenNotifications(val channelId: String, val channelName: String) : Event()
        data class MuteChannelChecked(val isMuted: Boolean) : Event()
        object ArchiveChannelConfirmation : Event()
        data class ArchiveChannel(val isArchived: Boolean) : Event()
        data class LeaveChannelConfirmation(@StringRes val leaveMessage: Int) : Event()
        data class CloseChannel(@StringRes val message: Int?) : Event()
        object ShowBackgroundLoadingOverlay : Event()
    }

    // Display-ready values built in detailsState. isDm is also true for self chats, and
    // pinnedCount is 0 when the pinned list is null.
    data class ChannelDetailsState(
        val isChannel: Boolean,
        val isDm: Boolean,
        val isSelf: Boolean,
        val memberCount: Int,
        val type: ChannelType,
        val isArchived: Boolean,
        val isAddon: Boolean,
        val name: String,
        val description: String,
        val descriptionSpannable: Spannable?,
        val member: Member?,
        val isMainChannel: Boolean,
        val pinnedCount: Int,
        val canEditNotifications: Boolean,
        val isMuted: Boolean,
        val notificationSetting: NotificationLevel?,
    )

    sealed class ChannelAction {
        object IdleState : ChannelAction()

        data class ChannelActionArchiveUiState(
            val isArchived: Boolean,
        ) : ChannelAction()

        data class ChannelActionFailureUiState(
            val failure: Failure,
        ) : ChannelAction()
    }

    // The read-only can* properties return the constructor flags. canArchive defaults to false, so
    // EMPTY denies every action.
    data class ChannelDetailsUiState(
        val canEditDescription: Boolean,
        val canAddPeople: Boolean,
        val canLeaveChannel: Boolean,
        val canArchive: Boolean = false,
    ) {
        val canEdit: Boolean get() = canEditDescription
        val canAddMembers: Boolean get() = canAddPeople
        val canLeave: Boolean get() = canLeaveChannel

        companion object {
            val EMPTY = ChannelDetailsUiState(
                canEditDescription = false,
                canAddPeople = false,
                canLeaveChannel = false,
            )
        }
    }
}
