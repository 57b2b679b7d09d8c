/*
 * Runs a call screen on top of two call managers, one for direct calls and one for group calls,
 * and merges their state, sound effects, failures and notification events into flows the screens
 * read. handleIntent has to run first: it starts the audio switch once, records the workspace and
 * user ids that later group-call steps copy into the managers, then creates, joins or rejects a
 * call. Each control reads the current call type from callState and dispatches to the matching
 * manager. onCleared stops audio and sounds, resets the lock state, restores the default exception
 * handler and ends a call that has not ended.
 */
package com.alrilia.feature.calls

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import app.calls.domain.DisplayDimensions
import app.calls.domain.StartScreenShareCoroutine
import app.calls.scope.DateTimeUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.audio2.AudioSwitchManager
import app.ui.base.BaseViewModel
import app.calls.model.CallStatus
import app.calls.model.CallType
import callui.InCallMessageUI
import callui.ExternalParticipantRequestUI
import callui.RecordingEvent
import callui.RaisedHandUI
import app.calls.CallsRepository
import channel.data.ChannelsRepository
import app.channel.update.ChannelType
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.api.CreateCall
import com.alrilia.feature.calls.model.data_channel.DataChannelEvent
import com.alrilia.feature.calls.service.CallAction
import com.alrilia.feature.calls.service.AlriliaCallForegroundService
import app.calls.direct.DirectCallsManager
import calls.group.GroupCallsManager
import calls.group.ParticipantEvent
import calls.group.toggleVideoCoroutine
import app.calls.listeners.CallActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.di.factories2.TempNotificationsManager
import app.feature.handlers.Either
import sounds.DialingSoundListener
import app.call.sound.CallSoundController
import ringtone.SoundEffect
import system.LockManager
import proximity.PhoneStateMonitor
import app.di.providers.ExceptionHandlerChain
import app.workspace.WorkspacePreferences
import app.text.MessageTextFormatter
import kotlinx.coroutines.flow.map
import app.entity.ChannelEntity
import result.Result

/**
 * Serves as the CallActions implementation through endCall, isMuted, isVideoEnabled and
 * toggleMute; each of them reads the current call type from callState.
 */
class CallViewModel(
    val directCallsManager: DirectCallsManager,
    val groupCallsManager: GroupCallsManager,
    private val workspaceContext: WorkspacePreferences,
    private val channelsRepository: ChannelsRepository,
    private val callsRepository: CallsRepository,
    private val alriliaAudioDeviceManager: AudioSwitchManager,
    private val ringtoneManager: CallSoundController,
    private val tempNotificationsManager: TempNotificationsManager,
    private val lockManager: LockManager,
    private val uncaughtExceptionHandlerManager: ExceptionHandlerChain,
    private val messageTextFormatter: MessageTextFormatter,
) : BaseViewModel(), CallActions {

    /**
     * Guards audioSwitch.start() so that only the first handleIntent starts it; onCleared stops
     * the switch.
     */
    private var servicesStarted = false

    /**
     * Empty until handleIntent fills them; startCall, joinGroupCall and joinCallInExternalBrowser
     * read these values.
     */
    private var workspaceId: String = ""
    private var userId: String = ""
    /**
     * The value is whichever manager emitted last, and it is null before either has emitted.
     * Because sharing is Lazily, the upstream starts only on the first subscriber, so the controls
     * that read callState.value find null and do nothing until a screen collects this.
     */
    val callState = merge(directCallsManager.callState, groupCallsManager.callState)
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    val audioDevices = alriliaAudioDeviceManager.selectedRouteState

    /**
     * Has no replay and no buffer: emit waits for current collectors, and a failure emitted while
     * nobody collects is dropped.
     */
    val failures = MutableSharedFlow<Failure>()

    /**
     * Set only by the external-browser intent.
     */
    val callLink = MutableStateFlow<String?>(null)

    /** Set by the incoming call screen while it is shown. */
    val phoneState = MutableStateFlow(PhoneStateMonitor.PhoneState.IDLE)

    init {
        // Shared eagerly so both managers' flags are collected for the whole view model lifetime
        merge(directCallsManager.isInCall, groupCallsManager.isInCall)
            .flowOn(Dispatchers.IO)
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    }

    val notifications = tempNotificationsManager.notifications

    val notificationState = tempNotificationsManager.notificationState

    /**
     * Declared before the init block below so it is already built when that block registers it;
     * onCleared removes it again.
     */
    private val lockReleasingHandler = LockReleasingExceptionHandler(lockManager)

    init {
        // The child coroutines run in viewModelScope, so all of them stop when the view model is
        // cleared.
        viewModelScope.launch {
            launch {
                // Both managers drive one shared sound player; only the dialing sound gets a
                // listener, and the other effects play with none.
                merge(directCallsManager.soundEffects, groupCallsManager.soundEffects).collectLatest { soundEffect ->
                    val soundPlayer = ringtoneManager.soundPlayer
                    when (soundEffect) {
                        SoundEffect.DIALING -> soundPlayer.play(
                            SoundEffect.DIALING.soundResource,
                            DialingSoundListener(ringtoneManager),
                        )

                        SoundEffect.ENDED_CALL -> soundPlayer.play(SoundEffect.ENDED_CALL.soundResource, null)
                        SoundEffect.JOINED_CALL -> soundPlayer.play(SoundEffect.JOINED_CALL.soundResource, null)
                    }
                }
            }
            launch {
                // Forwards each manager failure into the view model's own failures flow, so
                // screens collect a single stream.
                merge(directCallsManager.failures, groupCallsManager.failures).collectLatest {
                    failures.emit(it)
                }
            }
            launch {
                // The direct manager can hand over a group call. The request's ids, call id and
                // mute flag go into the group manager before joining, and a null request is
                // ignored.
                directCallsManager.pendingGroupCall.collectLatest { request ->
                    if (request != null) {
                        groupCallsManager.workspaceId = request.workspaceId
                        groupCallsManager.userId = request.userId
                        groupCallsManager.callId = request.callId
                        groupCallsManager.audioMuted.value = request.audioMuted
                        groupCallsManager.joinGroupCall(request.callId, request.videoActive)
                    }
                }
            }
            launch {
                merge(directCallsManager.notificationEvents, groupCallsManager.notificationEvents).collectLatest { event ->
                    when (event) {
                        is InCallMessageUI -> tempNotificationsManager.listedNotifications.update {
                            // Messages are appended; nothing here ever removes one.
                            it + listOf(event)
                        }

                        is callui.ParticipantEvent -> {
                            // Compares against the user id that handleIntent stores, so the user's
                            // own participant events show no banner.
                            if (event.senderId != tempNotificationsManager.userId) {
                                tempNotificationsManager.senderNotification.update { event }
                            }
                        }

                        is RaisedHandUI -> tempNotificationsManager.toggleNotification.update { current ->
                            when {
                                event.isActive -> event
                                event.ownerId == current?.ownerId -> null
                                else -> current
                            }
                        }

                        is RecordingEvent -> tempNotificationsManager.singleNotification.update { event }

                        is ExternalParticipantRequestUI -> tempNotificationsManager.participantNotifications.update { current ->
                            val notifications = current.toMutableList()
                            // An entry with the same participant is updated with a new timestamp
                            // and the event's dismissed flag. A new participant is added only if
                            // the event is not dismissed. The whole list is then filtered by
                            // isVisible, so a dismissed entry can drop out.
                            val index = notifications.indexOfFirst { it.participantId == event.participantId }
                            if (index > -1) {
                                notifications[index] = notifications[index].copy(
                                    timestamp = DateTimeUtils.currentEpochMillis(),
                                    isDismissed = event.isDismissed,
                                )
                            } else if (!event.isDismissed) {
                                notifications.add(event)
                            }
                            notifications.filter { it.isVisible() }
                        }
                    }
                }
            }
        }

        // After this, an uncaught exception resets the lock state to IDLE through the handler
        // chain.
        uncaughtExceptionHandlerManager.handlers.add(lockReleasingHandler)
    }

    // Not tied to viewModelScope, so a call can still be ended from onCleared()
    private val endCallScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun endCall() {
        // The work runs on endCallScope, so it continues after viewModelScope is cancelled in
        // onCleared.
        endCallScope.launch {
            tempNotificationsManager.job.cancel(null)
            tempNotificationsManager.scope.cancel()
            // The call type is read when the coroutine runs. Direct calls end through
            // endCall(true) and group calls are left. With no call type, only the notification
            // jobs are cancelled.
            when (callState.value?.callType) {
                CallType.DIRECT -> directCallsManager.endCall(true)
                CallType.GROUP -> groupCallsManager.leaveCall()
                null -> Unit
            }

            // After a 1500 ms wait, cancel() cancels this launched coroutine's own job, not
            // endCallScope.
            delay(1500)
            cancel()
        }
    }

    /**
     * A null or unmatched intent falls through to else. It still starts audio and records the ids.
     */
    fun handleIntent(intent: CallIntentData?, videoActive: Boolean) {
        if (!this.servicesStarted) {
            this.alriliaAudioDeviceManager.audioSwitch.start()
            this.servicesStarted = true
        }
        // Throws if there is no active workspace or user. This check comes before the intent is
        // examined.
        workspaceId = workspaceContext.getActiveWorkspaceId()!!
        userId = workspaceContext.getActiveUserId()!!
        tempNotificationsManager.userId = userId
        when (intent) {
            is CallIntentData.CreateCall -> {
                // A callee id takes precedence: it starts a direct call and the channel is
                // ignored. Without a callee, a missing channel id ends the coroutine.
                viewModelScope.launch(Dispatchers.IO) {
                    val remoteUserId = intent.calleeId
                    if (remoteUserId != null) {
                        val activeWorkspaceId = workspaceContext.getActiveWorkspaceId()
                        val activeUserId = workspaceContext.getActiveUserId()
                        // The direct manager's ids change only when both are present; otherwise it
                        // keeps its earlier ones.
                        if (activeWorkspaceId != null && activeUserId != null) {
                            directCallsManager.workspaceId = activeWorkspaceId
                            directCallsManager.userId = activeUserId
                        }
                        // Video turns on only when the screen asks for it and the intent is a
                        // video call.
                        directCallsManager.createCall(remoteUserId, null, videoActive && intent.isVideoCall())
                        return@launch
                    }
                    val destinationChannelId = intent.channelId ?: return@launch
                    when (val channelData = channelWithMembers(workspaceId, destinationChannelId)) {
                        is Either.Error -> failures.emit(Failure.CallFailure.CallFailed(R.string.call_connection_error))
                        is Either.Success -> {
                            val (channel, people) = channelData.value
                            // Private and public channels always get a group call. In a direct
                            // channel, more than two members get a group call and exactly two get
                            // a direct call. Fewer than two members, or any other channel type,
                            // starts nothing and emits no failure.
                            when (channel.channelType.type) {
                                ChannelType.Private.type, ChannelType.Public.type -> {
                                    startCall(channel.id, intent.videoActive)
                                }

                                ChannelType.Direct.type -> {
                                    if (people.size > 2) {
                                        // group call
                                        startCall(channel.id, intent.videoActive)
                                    } else if (people.size == 2) {
                                        val activeWorkspaceId = workspaceContext.getActiveWorkspaceId()
                                        val activeUserId = workspaceContext.getActiveUserId()
                                        if (activeWorkspaceId != null && activeUserId != null) {
                                            directCallsManager.workspaceId = activeWorkspaceId
                                            directCallsManager.userId = activeUserId
                                        }
                                        // Example: members [me, bob] give bob. If every id equals
                                        // the user's own id, the result is null and a failure is
                                        // emitted.
                                        val otherUserId = people.firstOrNull { it != userId }
                                        if (otherUserId != null) {
                                            directCallsManager.createCall(
                                                otherUserId,
                                                intent.channelId,
                                                videoActive && intent.isVideoCall(),
                                            )
                                        } else {
                                            failures.emit(Failure.CallFailure.CallFailed(R.string.cant_find_remote_user))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            is CallIntentData.JoinCall -> {
                // Before joining, the foreground service is started with a RejectAllCalls action
                // for this call id under the "alrilia_call_data" extra.
                val context = workspaceContext.context
                val serviceIntent = Intent(context, AlriliaCallForegroundService::class.java)
                serviceIntent.putExtra("alrilia_call_data", CallAction.RejectAllCalls(intent.callId))
                ContextCompat.startForegroundService(context, serviceIntent)
                when (intent.callType) {
                    CallType.DIRECT -> {
                        val activeWorkspaceId = workspaceContext.getActiveWorkspaceId()
                        val activeUserId = workspaceContext.getActiveUserId()
                        if (activeWorkspaceId != null && activeUserId != null) {
                            directCallsManager.workspaceId = activeWorkspaceId
                            directCallsManager.userId = activeUserId
                            // The call id is set only together with both ids, but join is always
                            // given intent.callId.
                            directCallsManager.callId = intent.callId
                        }
                        directCallsManager.join(intent.callId, intent.videoActive)
                    }

                    CallType.GROUP -> {
                        joinGroupCall(intent.callId, intent.videoActive)
                    }
                }
            }

            is CallIntentData.JoinCallWithLink -> {
                // Looks up the call by its permanent code and joins it with video off.
                viewModelScope.launch(Dispatchers.IO) {
                    callsRepository.joinCallWithLink(intent.permanentCode)
                }
            }

            is CallIntentData.JoinCallInExternalBrowser -> {
                // The local rejection runs in its own coroutine while the link is emitted. The
                // link is the fixed prefix followed by the permanent code.
                viewModelScope.launch(Dispatchers.IO) {
                    viewModelScope.launch(Dispatchers.IO) {
                        callsRepository.joinCallInExternalBrowser(intent.callId)
                    }

                    callLink.emit("meet.example/${intent.permanentCode}")
                }
            }

            else -> Unit
        }
    }

    /**
     * Turns participant-screen events into group-manager actions. Mute and remove go over the data
     * channel, addressed only to the target participant, and carry the local user id as
     * participantId.
     */
    fun handleCallEvent(event: ParticipantEvent) {
        when (event) {
            is ParticipantEvent.MuteParticipantEvent -> {
                groupCallsManager.sendDataChannelEvent(
                    DataChannelEvent.MuteRemoteParticipant(
                        participantId = groupCallsManager.userId,
                    ),
                    listOf(event.participantId),
                )
            }
            is ParticipantEvent.PinParticipantEvent -> {
                val pinned = groupCallsManager.pinned
                // Example: with "p1" pinned, pinning "p1" again unpins it, and pinning "p2" moves
                // the pin to "p2".
                pinned.value = if (pinned.value != event.participantId) event.participantId else null
            }
            is ParticipantEvent.RemoveParticipantEvent -> {
                groupCallsManager.sendDataChannelEvent(
                    DataChannelEvent.RemoveRemoteParticipant(
                        participantId = groupCallsManager.userId,
                    ),
                    listOf(event.participantId),
                )
            }
            is ParticipantEvent.AdmitParticipant -> groupCallsManager.scope.launch {
                // Admit and block use the manager's current call id, while a join event below
                // carries its own call id.
                groupCallsManager.approveExternalParticipant(true, groupCallsManager.callId, event.participantId)
            }
            is ParticipantEvent.BlockParticipant -> groupCallsManager.scope.launch {
                groupCallsManager.approveExternalParticipant(false, groupCallsManager.callId, event.participantId)
            }
            is ParticipantEvent.ExternalParticipantJoinEvent -> {
                groupCallsManager.scope.launch {
                    groupCallsManager.approveExternalParticipant(
                        approved = event.isAllowed,
                        callId = event.callId,
                        externalParticipantId = event.externalParticipantId,
                    )
                }
            }
            else -> Unit
        }
    }

    /**
     * The group manager receives this view model's ids every time. A new call is created only when
     * the manager has no call id.
     */
    private fun startCall(channelId: String, videoActive: Boolean) {
        groupCallsManager.apply {
            workspaceId = this@CallViewModel.workspaceId
            userId = this@CallViewModel.userId
        }

        // Only create a new call when the group manager is not already in one
        if (groupCallsManager.callId.isEmpty()) {
            // Sets the video flag before creating, so the new call starts with the screen's video
            // choice. The CreateCall request lists no invitees.
            groupCallsManager.videoState.value = videoActive
            val call = CreateCall(emptyList(), CallType.GROUP, channelId)
            groupCallsManager.scope.launch {
                groupCallsManager.createCall(call)
            }
        }
    }

    /**
     * Unlike startCall, this joins even if the group manager already holds a call id.
     */
    private fun joinGroupCall(callId: String, videoActive: Boolean) {
        groupCallsManager.apply {
            workspaceId = this@CallViewModel.workspaceId
            userId = this@CallViewModel.userId
        }
        groupCallsManager.joinGroupCall(callId, videoActive)
    }

    fun leaveCall() {
        callState.value?.callType?.let { callType ->
            when (callType) {
                // Hangs up on the manager's own scope, so hanging up does not depend on
                // viewModelScope. With no call type, nothing happens.
                CallType.DIRECT -> directCallsManager.scope.launch { directCallsManager.hangUp() }
                CallType.GROUP -> groupCallsManager.scope.launch { groupCallsManager.hangUp() }
            }
        }
    }

    override fun onCleared() {
        val audioDeviceSwitcher = alriliaAudioDeviceManager.audioSwitch
        // Clears the device listener before stopping, so stopping triggers no callback into this
        // view model.
        audioDeviceSwitcher.audioDeviceChangeListener = null
        audioDeviceSwitcher.stop()
        ringtoneManager.soundPlayer.stop()
        lockManager.setState(LockManager.State.IDLE)
        // Restores the process default handler and takes the lock handler out of the chain, since
        // this view model is going away.
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandlerManager.defaultHandler)
        uncaughtExceptionHandlerManager.handlers.remove(lockReleasingHandler)
        tempNotificationsManager.job.cancel(null)
        tempNotificationsManager.scope.cancel()
        // A null call state also counts as not ended, so endCall runs; with no call type it only
        // cancels the notification jobs.
        if (callState.value?.status != CallStatus.ENDED) {
            endCall()
        }
    }

    /** The in-call messages and the time they were last looked at. */
    inner class MessagesUiState {
        /** The messages with their text formatted for display, as the message list shows them. */
        val messages = tempNotificationsManager.tempMessages.map { list ->
            list.map { message ->
                app.call.ui.InCallMessageUI(
                    expiryPeriod = message.expiryPeriod,
                    timestamp = message.timestamp,
                    index = message.index,
                    message = message.message,
                    messageSender = message.messageSender,
                    spannableMessageText = messageTextFormatter.formatMessageText(message.message),
                )
            }
        }
        /**
         * A getter, so each read returns the manager's current lastReadTime.
         */
        val scrollEvent get() = tempNotificationsManager.lastReadTime
    }

    /**
     * Built once per view model; as an inner class it reads this view model's notifications
     * manager and formatter.
     */
    val uiState = MessagesUiState()

    /** The call as the call screens read it. */
    val callData get() = callState

    /** The participant screens' names for [handleCallEvent]. */
    fun onParticipantEvent(event: ParticipantEvent) = handleCallEvent(event)
    /**
     * A second name for handleCallEvent that behaves the same.
     */
    fun handleAction(event: ParticipantEvent) = handleCallEvent(event)

    /** Switches the local camera between front and back, in whichever kind of call runs. */
    fun switchCamera() {
        when (callState.value?.callType) {
            CallType.DIRECT -> directCallsManager.flipCamera()
            CallType.GROUP -> groupCallsManager.flipCamera()
            null -> Unit
        }
    }

    /**
     * For a group call, the answer is the inverse of microphoneEnabled. With no call, it reports
     * not muted.
     */
    override fun isMuted(): Boolean = when (callState.value?.callType) {
        CallType.DIRECT -> directCallsManager.isMuted
        CallType.GROUP -> !groupCallsManager.microphoneEnabled.value
        null -> false
    }

    override fun isVideoEnabled(): Boolean = when (callState.value?.callType) {
        // For a direct call, the answer is the call's video flag.
        CallType.DIRECT -> directCallsManager.isVideoCall
        CallType.GROUP -> groupCallsManager.isVideoEnabled.value
        null -> false
    }

    /** The controls' microphone: turns it off or on in whichever kind of call runs. */
    override fun toggleMute() {
        when (callState.value?.callType) {
            CallType.DIRECT -> directCallsManager.toggleMute()
            // The room publishes the microphone as the flag says.
            CallType.GROUP -> groupCallsManager.run { microphoneEnabled.value = !microphoneEnabled.value; ensureLocalParticipant() }
            null -> Unit
        }
    }

    /** The controls' camera: turns it off or on in whichever kind of call runs. */
    fun toggleVideo() {
        when (callState.value?.callType) {
            CallType.DIRECT -> directCallsManager.toggleVideo()
            // A group call switches video in a suspend function on the manager's scope, while a
            // direct call switches it directly.
            CallType.GROUP -> groupCallsManager.scope.launch { groupCallsManager.toggleVideoCoroutine() }
            null -> Unit
        }
    }

    /** The controls' hand: raises or lowers it in a group call and tells the others. */
    fun toggleHand() {
        // Only group calls have hands. The flag flips first, so the event carries the new value:
        // false becomes true and sends raised = true.
        if (callState.value?.callType != CallType.GROUP) return
        groupCallsManager.run {
            handRaised = !handRaised
            sendDataChannelEvent(DataChannelEvent.ToggleHand(participantId = localParticipantId, raised = handRaised))
        }
    }

    /**
     * Switches the sound between the earpiece and the usual device (speaker, headset or
     * bluetooth).
     */
    fun switchAudioOutputDevice() {
        // Each press flips the override, and selectPreferredDevice runs afterwards, so it sees the
        // new value.
        alriliaAudioDeviceManager.manualOverride = !alriliaAudioDeviceManager.manualOverride
        alriliaAudioDeviceManager.selectPreferredDevice()
    }

    class LockReleasingExceptionHandler(private val lockManager: LockManager) : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, throwable: Throwable) {
            // Only resets the lock state; the throwable is not passed on here.
            lockManager.setState(LockManager.State.IDLE)
        }
    }

    /** The guests waiting to be let into the call. */
    val participants get() = tempNotificationsManager.externalParticipantUsers

    /** The call as the options sheet shows it. */
    val participantInfo get() = callState

    /** The screens the options sheet asks the call screen to open. */
    enum class OptionsRequest { PARTICIPANTS, ADD_PEOPLE, SHARE_SCREEN }

    /**
     * tryEmit never suspends. With one buffer slot, a request emitted while an earlier one is
     * still buffered is dropped, and a request emitted with no subscriber is lost.
     */
    val optionsRequests = MutableSharedFlow<OptionsRequest>(extraBufferCapacity = 1)

    /** The managers as the screen share names them. */
    val directCalls get() = directCallsManager
    val groupCalls get() = groupCallsManager

    /** The options sheet's share item: a 1:1 call already sharing stops, else the call screen asks for consent. */
    fun onShareScreen() {
        // Checks only the direct manager's sharing flag. When it is false, the call screen gets a
        // SHARE_SCREEN request so it can ask for consent.
        if (directCallsManager.isScreenSharing()) directCallsManager.stopScreenShare()
        else optionsRequests.tryEmit(OptionsRequest.SHARE_SCREEN)
    }

    /** Shares the screen the consent result [data] gives, at the screen's [size]. */
    fun shareScreen(data: Intent, size: DisplayDimensions) {
        // Builds the screen-share task with this view model, the consent data and the size, then
        // invokes it on the Default dispatcher.
        viewModelScope.launch(Dispatchers.Default) { StartScreenShareCoroutine(this@CallViewModel, data, size)() }
    }

    /** Copies the call's link to the clipboard; a call without a link copies nothing. */
    fun onCopyLink() {
        // A null or empty link returns before the clipboard is touched.
        val link = callState.value?.callLink?.takeIf { it.isNotEmpty() } ?: return
        val context = workspaceContext.context
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText("call link", link))
    }

    /** Offers the call's link to the apps that can share text. */
    fun shareMeeting() {
        val link = callState.value?.callLink?.takeIf { it.isNotEmpty() } ?: return
        // Wraps the link in a plain-text send intent shown through a chooser.
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an activity.
        val share = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, link)
        }
        workspaceContext.context.startActivity(
            Intent.createChooser(share, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun onParticipantsTabClicked() {
        // Asks the call screen through optionsRequests to open the participants list.
        optionsRequests.tryEmit(OptionsRequest.PARTICIPANTS)
    }

    fun onAddPeople() {
        // Asks the call screen through optionsRequests to open the add-people screen.
        optionsRequests.tryEmit(OptionsRequest.ADD_PEOPLE)
    }

    /** The channel [channelId] with its members' user ids; a channel that can't be read is an error. */
    private suspend fun channelWithMembers(workspaceId: String, channelId: String): Either<Failure, Pair<ChannelEntity, List<String>>> {
        // Missing channel data becomes NotFoundFailure.
        val data = channelsRepository.getChannelData(workspaceId, channelId)
            ?: return Either.Failure(Failure.NotFoundFailure)
        // The member ids can include the user's own id, which the direct-channel branch filters
        // out.
        return Either.Success(data.channel to data.members.map { it.userId })
    }

    /** Opens the call behind the permanent link [permanentCode] and joins it, audio only. */
    private suspend fun CallsRepository.joinCallWithLink(permanentCode: String) {
        // When the lookup fails, the result is a connection-error failure; on success, the call is
        // joined through joinGroupCall.
        when (val call = fetchCallWithPermanentCode(permanentCode)) {
            is Result.Success -> joinGroupCall(call.value.id, false)
            is Result.Failure -> failures.emit(Failure.CallFailure.CallFailed(R.string.call_connection_error))
        }
    }

    /** The call [callId] is joined in the browser, so it stops ringing here. */
    private suspend fun CallsRepository.joinCallInExternalBrowser(callId: String) {
        // Uses the workspace and user ids that handleIntent stored.
        rejectCall(workspaceId, userId, callId)
    }
}

/** The channel's id, as the call view model names it. */
private val ChannelEntity.id: String get() = channelId
