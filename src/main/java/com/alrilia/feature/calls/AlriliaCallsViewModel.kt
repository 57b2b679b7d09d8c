/*
 * Presents the direct and group call managers as a single call to the UI. In init it merges both
 * managers' sound effects, failures and notification events into this class's flows and into the
 * notifications manager. User actions (start, join, react, flip camera, change capture format,
 * end) branch on the current call type and go to the matching manager. Callers set workspaceId,
 * userId and stagingState before joining, because connectToCall copies them onto the group manager
 * at that moment. onCleared undoes the audio routing, sounds, lock state and crash-handler
 * registration, and ends any call not yet ended on a scope that outlives viewModelScope.
 */
package com.alrilia.feature.calls

import androidx.lifecycle.viewModelScope

import app.audio2.AudioSwitchManager

import app.ui.base.BaseViewModel

import app.calls.scope.DateTimeUtils

import app.calls.model.CallStatus
import app.calls.model.CallType

import call.model.CallData
import callui.RecordingEvent
import callui.ExternalParticipantRequestUI
import callui.InCallMessageUI
import callui.ParticipantEvent
import callui.RaisedHandUI
import callnotifications.copy

import app.calls.repository.CallsRepository

import capture.CaptureFormat

import app.channel.data.ChannelsRepository

import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.api.CreateCall
import com.alrilia.feature.calls.model.data_channel.DataChannelEvent
import com.alrilia.feature.calls.staging_area.StagingArea
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import com.alrilia.feature.workspace.WorkspaceRepository

import credentials.CredentialsRepository

import app.calls.direct.DirectCallsManager

import app.entities.FrequentEmojiCodeEntity

import app.callback.EmojisRepository

import app.text.MessageTextFormatter

import group.GroupCallEvent
import calls.group.GroupCallsManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import system.LockManager
import app.di.providers.ExceptionHandlerChain

import app.di.factories2.TempNotificationsManager

import app.feature.handlers.Either

import app.call.sound.CallSoundController
import ringtone.SoundEffect

import users.UsersRepository

import app.websocket.TempWebSocketService

import workspacecontext.EmptyWorkspace
import app.workspace.WorkspacePreferences

class AlriliaCallsViewModel(
    val directCallsManager: DirectCallsManager,
    val groupCallsManager: GroupCallsManager,
    val workspaceContext: WorkspacePreferences,
    val workspaceRepository: WorkspaceRepository,
    val channelsRepository: ChannelsRepository,
    val credentialsRepository: CredentialsRepository,
    val callsRepository: CallsRepository,
    val emojisRepository: EmojisRepository,
    val usersRepository: UsersRepository,
    val alriliaAudioDeviceManager: AudioSwitchManager,
    val ringtoneManager: CallSoundController,
    val tempNotificationsManager: TempNotificationsManager,
    val lockManager: LockManager,
    val uncaughtExceptionHandlerManager: ExceptionHandlerChain,
    val messageTextFormatter: MessageTextFormatter,
    val tempWebSocketService: TempWebSocketService
) : BaseViewModel() {

    /**
     * Copied onto the group manager by connectToCall, and compared by joinCall against the active
     * workspace to decide whether a separate socket connection is needed.
     */
    var workspaceId: String = ""
    var userId: String = ""
    var hasCallStarted = false

    /**
     * When non-null, its sessionId becomes the group manager's stagingAreaId, and joinCall skips
     * opening a socket to another workspace.
     */
    var stagingState: StagingArea.State? = null

    /** The room token and server of a call a guest was let into from the staging screen. */
    var callToken: String? = null
    var callServerUrl: String? = null

    /**
     * Three-state override for suggestedReactions: null follows the workspace's reaction setting,
     * true shows reactions in group calls even when the workspace disables them, and false hides
     * them even when it enables them.
     */
    var isInitialized: Boolean? = null

    /**
     * The latest emission from either manager wins. With Lazily, the value stays null until the
     * first collector arrives, so every method that reads callState.value returns early or does
     * nothing until then.
     */
    val callState: StateFlow<CallData?> = merge(directCallsManager.callState, groupCallsManager.callState)
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    val audioDevices = alriliaAudioDeviceManager.selectedRouteState

    /**
     * Has no replay or buffer, so a failure emitted while nothing collects is dropped, and emit
     * suspends until every active collector has taken it.
     */
    val failureChannel = MutableSharedFlow<Failure>()

    /**
     * Starts collecting when the view model is built and reads false until a manager reports its
     * camera state; updateCaptureFormat checks it first.
     */
    val isCaptureEnabled: StateFlow<Boolean> =
        merge(directCallsManager.isCameraEnabled, groupCallsManager.isCameraEnabled)
            .flowOn(Dispatchers.IO)
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val pendingNotifications = tempNotificationsManager.pendingNotifications

    val notificationEvents = tempNotificationsManager.notificationEvents

    val isCallConnecting = MutableStateFlow(false)

    /**
     * combine emits only after both sources have a value; the null start of the group-call flag is
     * filtered out, so nothing is computed before callState has been mapped once.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val suggestedReactions: StateFlow<List<Emoji>> = combine(
        workspaceRepository.observeWorkspace()
            .stateIn(viewModelScope, SharingStarted.Eagerly, EmptyWorkspace),
        callState.map { it?.type == CallType.GROUP }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
            .filterNotNull()
    ) { workspace, isGroupCall -> Pair(workspace, isGroupCall) }
        .flatMapLatest { (workspace, isGroupCall) ->
            // Reactions follow the workspace setting unless isInitialized overrides it
            if (isGroupCall &&
                ((workspace.areReactionsEnabled() && isInitialized == null) || isInitialized == true)
            ) {
                // Seven fixed emoji codes, each given the same weight of 1.0, are looked up again
                // every time the workspace or the call type changes.
                val emojis = emojisRepository.getEmojis(
                    listOf(
                        FrequentEmojiCodeEntity("", ":+1:", 1.0),
                        FrequentEmojiCodeEntity("", ":-1:", 1.0),
                        FrequentEmojiCodeEntity("", ":thinking_face:", 1.0),
                        FrequentEmojiCodeEntity("", ":joy:", 1.0),
                        FrequentEmojiCodeEntity("", ":clap:", 1.0),
                        FrequentEmojiCodeEntity("", ":tada:", 1.0),
                        FrequentEmojiCodeEntity("", ":purple_heart:", 1.0)
                    )
                )
                // Wraps each alias in colons, so an emoji returned with alias "clap" is shown as
                // ":clap:".
                flowOf(emojis.map { emoji -> emoji.copy(alias = ":${emoji.alias}:") })
            } else {
                // Direct calls, and group calls with reactions switched off, get no suggestions.
                flowOf(emptyList())
            }
        }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val groupCallStatus = groupCallsManager.groupCallStatus

    /**
     * Kept as a field so that onCleared can remove the exact instance that init registered.
     */
    private val idleOnCrashHandler = IdleOnCrashHandler(lockManager)

    init {
        viewModelScope.launch {
            launch {
                merge(directCallsManager.soundEffects, groupCallsManager.soundEffects).collectLatest { soundEffect ->
                    val soundPlayer = ringtoneManager.soundPlayer
                    when (soundEffect) {
                        // Only the dialing sound reports its end back to the sound controller; the
                        // other two effects play without a completion callback.
                        SoundEffect.DIALING -> soundPlayer.play(SoundEffect.DIALING.soundResource) {
                            ringtoneManager.onDialingSoundFinished()
                        }
                        SoundEffect.ENDED_CALL -> soundPlayer.play(SoundEffect.ENDED_CALL.soundResource, null)
                        SoundEffect.JOINED_CALL -> soundPlayer.play(SoundEffect.JOINED_CALL.soundResource, null)
                    }
                }
            }
            launch {
                // Forwards failures from both managers so the UI reads them from one channel.
                merge(directCallsManager.failures, groupCallsManager.failures).collectLatest { failure ->
                    failureChannel.emit(failure)
                }
            }
            launch {
                // A null request is ignored. Otherwise the group manager receives the workspace,
                // user and call id from the request before it connects.
                directCallsManager.switchToGroupCall.collectLatest { request ->
                    if (request != null) {
                        groupCallsManager.workspaceId = request.workspaceId
                        groupCallsManager.userId = request.userId
                        groupCallsManager.callId = request.callId
                        groupCallsManager.connectToCall(request.callId, request.isCreator, request.isVoice)
                    }
                }
            }
            launch {
                merge(directCallsManager.notificationEvents, groupCallsManager.notificationEvents)
                    .collectLatest { event ->
                        val manager = tempNotificationsManager
                        // Routes each kind of in-call event to its own slot in the notifications
                        // manager; messages queue up, while the other kinds replace or edit the
                        // current value.
                        when (event) {
                            is InCallMessageUI -> manager.queuedNotifications.update { it + listOf(event) }
                            is ParticipantEvent -> if (event.senderId != manager.userId) {
                                manager.remoteNotification.update { event }
                            }
                            is RaisedHandUI -> manager.toggledNotification.update { current ->
                                if (event.isShown) {
                                    event
                                } else if (event.id == current?.id) {
                                    null
                                } else {
                                    current
                                }
                            }
                            is RecordingEvent -> manager.latestNotification.update { event }
                            is ExternalParticipantRequestUI -> manager.participantNotifications.update { current ->
                                val list = current.toMutableList()
                                // A request already in the list is updated in place with a new
                                // timestamp and its removal flag. A removal for an unknown
                                // participant is not added. The result is then reduced to visible
                                // entries.
                                val index = list.indexOfFirst { it.participantId == event.participantId }
                                if (index > -1) {
                                    list[index] = list[index].copy(updatedAt = DateTimeUtils.currentEpochMillis(), isRemoved = event.isRemoved)
                                } else if (!event.isRemoved) {
                                    list.add(event)
                                }
                                list.filter { it.isVisible() }
                            }
                        }
                    }
            }
        }
        // Registered so that a crash sets the lock manager back to IDLE; onCleared removes it
        // again.
        uncaughtExceptionHandlerManager.handlers.add(idleOnCrashHandler)
    }

    /**
     * Runs on IO under a SupervisorJob that is separate from viewModelScope, so endCall still
     * completes when called from onCleared after viewModelScope is cancelled.
     */
    val endCallScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * A call is created only when the group manager has no call id yet. Otherwise only the
     * workspace, user and staging ids are refreshed, and isVideoEnabled is left unchanged.
     */
    fun startGroupCall(channelId: String, workspaceId: String, userId: String, isVideoEnabled: Boolean) {
        val stagingAreaId = stagingState?.sessionId
        groupCallsManager.workspaceId = workspaceId
        groupCallsManager.userId = userId
        groupCallsManager.stagingAreaId = stagingAreaId
        if (groupCallsManager.callId.isEmpty()) {
            groupCallsManager.isVideoEnabled.value = isVideoEnabled
            val call = CreateCall(emptyList(), CallType.GROUP, channelId)
            groupCallsManager.scope.launch { groupCallsManager.createCall(call) }
        }
    }

    /**
     * Loads the call, then joins it according to its type. For a direct call, the user must not
     * already be a participant: the direct call is first switched to a group call and then
     * connected.
     */
    suspend fun joinCall(callId: String, isCreator: Boolean, isVoice: Boolean) {
        // Calls from another workspace need a socket connection to that workspace first
        if (workspaceId != workspaceContext.activeWorkspaceId && stagingState == null) {
            // Any failure to connect is reported and the method returns before the call is
            // fetched.
            val connection = tempWebSocketService.initiateSocketConnection(workspaceId, viewModelScope)
            if (connection.isFailure()) {
                failureChannel.emit(Failure.CallFailure.CallFailed(R.string.call_connection_error))
                return
            }
        }
        // A repository failure becomes the generic connection error; the failure's details are not
        // passed on.
        when (val result = callsRepository.getCall(workspaceId, userId, callId)) {
            is Either.Right -> {
                val call = result.value
                when (call.type) {
                    CallType.DIRECT -> if (call.participants.any { it.userId == userId }) {
                        failureChannel.emit(Failure.CallFailure.CallFailed(R.string.call_already_joined))
                    } else {
                        switchCallToGroupAndJoin(call.id, isCreator, isVoice)
                    }
                    CallType.GROUP -> connectToCall(call.id, isCreator, isVoice)
                }
            }
            is Either.Left -> failureChannel.emit(Failure.CallFailure.CallFailed(R.string.call_connection_error))
        }
    }

    /**
     * Releases the audio switch, sound player, lock state, exception handlers and notification
     * jobs before the call is ended and the socket is closed.
     */
    override fun onCleared() {
        alriliaAudioDeviceManager.audioSwitch.run {
            audioDeviceChangeListener = null
            stop()
        }
        ringtoneManager.soundPlayer.stop()
        lockManager.setState(LockManager.State.IDLE)
        // Puts the chain's stored default handler back as the thread default.
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandlerManager.defaultHandler)
        uncaughtExceptionHandlerManager.handlers.remove(idleOnCrashHandler)
        tempNotificationsManager.run {
            callStartingJob.cancel()
            scope.cancel()
        }
        // A null call state also counts as not ended; endCall then does nothing for the missing
        // type except cancel the notification jobs.
        if (callState.value?.status != CallStatus.ENDED) endCall()
        tempWebSocketService.closeSocket()
    }

    class IdleOnCrashHandler(val lockManager: LockManager) : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, throwable: Throwable) {
            lockManager.setState(LockManager.State.IDLE)
        }
    }

    fun endCall() {
        endCallScope.launch {
            tempNotificationsManager.run {
                callStartingJob.cancel()
                scope.cancel()
            }
            // Chooses the manager from the call type when the coroutine runs; if the state is
            // already null, no manager is told to end.
            when (callState.value?.type) {
                CallType.DIRECT -> directCallsManager.endCall(true)
                CallType.GROUP -> groupCallsManager.endCall()
                null -> Unit
            }
            // The wait keeps this coroutine alive for 1.5 seconds after ending; cancel() here
            // cancels only this launched coroutine, not endCallScope.
            delay(1500)
            cancel()
        }
    }

    /**
     * Mute and remove go as data-channel messages to the one target participant and carry the
     * local user's id as participantId.
     */
    fun handleEvent(event: GroupCallEvent) {
        when (event) {
            is GroupCallEvent.MuteParticipant -> groupCallsManager.sendDataChannelEvent(
                DataChannelEvent.MuteRemoteParticipant(participantId = groupCallsManager.userId),
                listOf(event.participantId)
            )
            is GroupCallEvent.PinParticipant -> groupCallsManager.pinnedParticipantId.run {
                // Pinning the participant who is already pinned clears the pin; pinning anyone
                // else replaces it.
                value = if (value == event.participantId) null else event.participantId
            }
            is GroupCallEvent.RemoveParticipant -> groupCallsManager.sendDataChannelEvent(
                DataChannelEvent.RemoveRemoteParticipant(participantId = groupCallsManager.userId),
                listOf(event.participantId)
            )
            is GroupCallEvent.ParticipantUpdate -> groupCallsManager.scope.launch {
                groupCallsManager.seeUserCalls(event.enabled, event.participantId, event.update)
            }
        }
    }

    /**
     * Always overwrites the group manager's ids with this view model's current values, so
     * workspaceId, userId and stagingState must be set before it is called.
     */
    fun connectToCall(callId: String, isCreator: Boolean, isVoice: Boolean) {
        groupCallsManager.workspaceId = workspaceId
        groupCallsManager.userId = userId
        groupCallsManager.stagingAreaId = stagingState?.sessionId
        groupCallsManager.connectToCall(callId, isCreator, isVoice)
    }

    /**
     * Has no effect before callState has a type, and no effect for direct calls.
     */
    fun sendReaction(emojiCode: String) {
        val type = callState.value?.type ?: return
        when (type) {
            CallType.DIRECT -> Unit // no reactions atm
            CallType.GROUP -> {
                val message = DataChannelEvent.InCallReaction(
                    code = emojiCode,
                    participantId = groupCallsManager.userId
                )
                // Passes an empty recipient list, where mute and remove pass the target id, and
                // then also adds the reaction locally under the local user's id.
                groupCallsManager.sendDataChannelEvent(message, emptyList())
                val from = groupCallsManager.userId
                groupCallsManager.scope.launch {
                    groupCallsManager.reactions(from, message.reaction)
                }
            }
        }
    }

    /**
     * Connects only after the server has switched the call. A server failure that carries a
     * message is passed on with that message; any other failure becomes the generic connection
     * error.
     */
    suspend fun switchCallToGroupAndJoin(callId: String, isCreator: Boolean, isVoice: Boolean) {
        when (val result = callsRepository.switchCallToGroup(workspaceId, callId)) {
            is Either.Right -> connectToCall(callId, isCreator, isVoice)
            is Either.Left -> {
                val failure = result.failure
                if (failure is Failure.ServerErrorWithMessage) {
                    failureChannel.emit(Failure.CallFailure.CallFailedServerError(failure.errorMessage))
                } else {
                    failureChannel.emit(Failure.CallFailure.CallFailed(R.string.call_connection_error))
                }
            }
        }
    }

    /**
     * Has no effect while callState is null.
     */
    fun flipCamera() {
        val type = callState.value?.type ?: return
        when (type) {
            CallType.DIRECT -> directCallsManager.flipCamera()
            CallType.GROUP -> groupCallsManager.flipCamera()
        }
    }

    /**
     * A direct call starts as an outgoing call and a group call through startGroup, each on its
     * own manager's scope.
     */
    fun startCall() {
        val type = callState.value?.type ?: return
        when (type) {
            CallType.DIRECT -> directCallsManager.scope.launch { directCallsManager.startOutgoing() }
            CallType.GROUP -> groupCallsManager.scope.launch { groupCallsManager.startGroup() }
        }
    }

    /**
     * Applies only when both the merged camera flag and the current manager's own camera flag are
     * on. Any exception thrown while restarting capture is discarded by runCatching.
     */
    fun updateCaptureFormat(captureFormat: CaptureFormat) {
        if (!isCaptureEnabled.value) return
        val type = callState.value?.type ?: return
        when (type) {
            CallType.DIRECT -> {
                // Don't handle capture format changes if camera is not being used
                if (!directCallsManager.isCameraEnabled.value) return
                runCatching {
                    // For a direct call, the display listener is stopped first and then the screen
                    // capturer restarts at the new width and height.
                    directCallsManager.displayListener.stopListening()
                    directCallsManager.screenCapturer?.startCapture(captureFormat.width, captureFormat.height, 10)
                }
            }
            CallType.GROUP -> {
                // Don't handle capture format changes if camera is not being used
                if (!groupCallsManager.isCameraEnabled.value) return
                runCatching {
                    // For a group call, the local video track's capturer changes format in place;
                    // nothing happens when there is no track or capturer.
                    groupCallsManager.localVideoTrack?.capturer
                        ?.changeCaptureFormat(captureFormat.width, captureFormat.height, 10)
                }
            }
        }
    }
}
