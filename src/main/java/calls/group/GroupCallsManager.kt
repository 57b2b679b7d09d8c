package calls.group

import android.content.Context
import android.content.Intent
import ringtone.SoundEffect
import app.callback.EmojisRepository
import app.calls.domain.CallEventsReceiver
import app.calls.domain.DisplayDimensions
import screenshare.ScreenCaptureOptions
import callevents.Dispatchable
import app.calls.model.CallState
import app.calls.model.CallStatus
import app.calls.repository.CallsRepository
import app.feature.handlers.Either
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.api.AlriliaCall
import com.alrilia.feature.calls.api.CreateCall
import com.alrilia.feature.calls.model.data_channel.DataChannelEvent
import com.alrilia.feature.calls.model.data_channel.createAdapter
import com.alrilia.feature.conversation.data.MessageText
import com.squareup.moshi.JsonAdapter
import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalScreencastVideoTrack
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.VideoCaptureParameter
import io.livekit.android.room.track.VideoEncoding
import io.livekit.android.room.track.VideoPreset169
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import callui.RecordingEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import call.model.CallData
import app.calls.model.CallType
import io.livekit.android.util.flow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import participant.ParticipantData
import users.GetUserDetailsUseCase

/**
 * Runs a group call in a LiveKit room: creates or joins the call through [callsRepository],
 * connects the room, keeps the call alive with [PingJob] and forwards call events, failures and
 * sound effects to the screens.
 */
class GroupCallsManager(
    val context: Context,
    val callsRepository: CallsRepository,
    private val callEventsReceiver: CallEventsReceiver,
    val emojiRepository: EmojisRepository,
    val reactionsEventProcessor: ReactionsEventProcessor,
    private val getUserDetailsUseCase: GetUserDetailsUseCase,
) {
    /** Video publish quality of the room: the encoding and the capture size of one preset. */
    enum class Quality(val encoding: VideoEncoding, val capture: VideoCaptureParameter) {
        HD(VideoPreset169.H720.encoding, VideoPreset169.H720.capture),
    }

    val scopeJob = SupervisorJob()
    val scope = CoroutineScope(scopeJob + Dispatchers.Default)
    val callScope = CoroutineScope(SupervisorJob(scopeJob) + Dispatchers.Default)
    private var pingJob: Job? = null

    var workspaceId = ""
    var userId = ""
    var callId = ""
    var stagingAreaId: String? = null
    var accessToken: String? = null
    var callLink: String? = null

    val activeUserId: String get() = userId
    val localUserId: String get() = userId
    val activeWorkspaceId: String get() = workspaceId

    private var currentRoom: Room? = null

    /**
     * The room is built with the library's own wiring ([LiveKit.create]); adaptive stream and
     * dynacast are on, and video is published and captured at [Quality.HD].
     */
    fun getRoom(): Room = currentRoom ?: LiveKit.create(context, overrides = LiveKitOverrides()).apply {
        adaptiveStream = true
        dynacast = true
        videoTrackPublishDefaults = videoTrackPublishDefaults.copy(videoEncoding = Quality.HD.encoding)
        videoTrackCaptureDefaults = videoTrackCaptureDefaults.copy(captureParams = Quality.HD.capture)
    }.also {
        currentRoom = it
        roomState.value = it
    }

    /** The call as the backend holds it, set when the call is created or joined ([initGroupCall]). */
    val backendCallData = MutableStateFlow<CallData?>(null)

    /** The room of the current call, once [getRoom] made one. */
    private val roomState = MutableStateFlow<Room?>(null)

    val localVideoTrack: LocalVideoTrack?
        get() = currentRoom?.localParticipant?.getTrackPublication(
            io.livekit.android.room.track.Track.Source.CAMERA
        )?.track as? LocalVideoTrack

    val cameraEnabled = MutableStateFlow(false)
    val isVideoEnabled: MutableStateFlow<Boolean> get() = cameraEnabled
    val isCameraEnabled: StateFlow<Boolean> get() = cameraEnabled
    val microphoneEnabled = MutableStateFlow(true)
    var isLocalMuted = false

    val isScreenSharing = MutableStateFlow(false)
    var screenSharingStarted = false
    var screenShareTrack: LocalScreencastVideoTrack? = null
    var remoteScreenShareActive = false

    /** Shares the screen the consent [intent] gives, captured at [size]. */
    suspend fun shareScreen(intent: Intent, size: DisplayDimensions) =
        callScope.startScreenShare(this, intent, ScreenCaptureOptions(size.width, size.height))

    val speakers: MutableList<String> = ArrayList()
    val participantOrder: MutableList<String> = ArrayList()
    var previousRaisedHandIds: List<String> = ArrayList()
    val pinnedParticipantId = MutableStateFlow<String?>(null)
    /** Ids of the participants whose hand is raised, in the order they raised it. */
    val raisedHands = MutableStateFlow<List<String>>(emptyList())

    /** The call's status and recording flag, as the call events and the ping job update them. */
    val groupCallState = MutableStateFlow(CallState(CallStatus.CREATED, false))
    val groupCallStatus: StateFlow<CallState> get() = groupCallState
    val roomEvents = MutableSharedFlow<RoomEvent>()
    val uiEvents = MutableSharedFlow<Any>()
    val uiChannel = Channel<Any>(Channel.UNLIMITED)
    val requestsChannel = MutableSharedFlow<Any>()
    val failures = MutableSharedFlow<Failure>()
    val failureChannel = Channel<Failure>(Channel.UNLIMITED)
    val soundEffectChannel = Channel<SoundEffect>(Channel.UNLIMITED)
    val soundEffects = soundEffectChannel.receiveAsFlow()

    val dataChannelEventParser: JsonAdapter<DataChannelEvent> = createAdapter()
    val dataChannelEncoder: JsonAdapter<DataChannelEvent> get() = dataChannelEventParser

    init {
        scope.launch {
            callEventsReceiver.events.collect(CallEventCollector<Dispatchable>(this@GroupCallsManager))
        }
    }

    /** Creates a new group call and joins it. */
    suspend fun createCall(call: CreateCall) {
        CreateGroupCallContinuation(this, call).run()
    }

    /** Fetches the call and joins its room. */
    fun connectToCall(callId: String, isCreator: Boolean, isVoice: Boolean) {
        this.callId = callId
        cameraEnabled.value = !isVoice
        callScope.launch {
            when (val call = callsRepository.getCallInfo(workspaceId, userId, callId)) {
                is Either.Success -> initGroupCall(call.value)
                is Either.Failure -> emitFailure(Failure.CallFailure.CallFailed(R.string.call_connection_error))
            }
        }
    }

    /**
     * Joins the room of [call] (or of the current call when null), then starts the ping job and
     * the room event handling.
     */
    suspend fun initGroupCall(call: AlriliaCall?) {
        val current = call ?: when (val fetched = callsRepository.getCallInfo(workspaceId, userId, callId)) {
            is Either.Success -> fetched.value
            is Either.Failure -> return emitFailure(Failure.CallFailure.CallFailed(R.string.call_connection_error))
        }
        callId = current.id
        callLink = current.permanentLink
        groupCallState.value = CallState(current.status, current.recordingInfo?.activeRecordings.isNullOrEmpty().not())
        // The call as the backend holds it, with its people, until the room's own snapshots follow.
        val people = current.participants.mapNotNull { p ->
            (getUserDetailsUseCase.execute(GetUserDetailsUseCase.Params(p.workspaceUserId, workspaceId)) as? Either.Success)
                ?.value?.let { ParticipantData.fromUser(it, p.workspaceUserId == userId) }
        }
        val local = people.firstOrNull { it.isLocalParticipant } ?: ParticipantData(userId, null, null, true, null, null, false, false, 0, 0, true, false, null)
        backendCallData.value = CallData(callId, current.status, callLink, CallType.GROUP, local, people - local, null,
            raisedHands.value, groupCallState.value.isRecording, userId, workspaceId)
        val url = current.serverUrl
        val token = current.accessToken
        if (url == null || token == null) {
            emitFailure(Failure.CallFailure.CallFailed(R.string.call_connection_error))
            return
        }
        try {
            getRoom().connect(url, token)
        } catch (e: Exception) {
            emitFailure(Failure.CallFailure.CallFailed(R.string.call_connection_error))
            return
        }
        callsRepository.joinCall(workspaceId, userId, callId)
        pingJob?.cancel()
        pingJob = callScope.launch { PingJob(this@GroupCallsManager, this).run() }
        callScope.launch { this.initGroupCall(this@GroupCallsManager) }
    }

    fun findParticipant(sessionId: String): Participant? {
        val room = currentRoom ?: return null
        if (room.localParticipant.identity?.value == sessionId) return room.localParticipant
        return room.remoteParticipants[Participant.Identity(sessionId)]
    }

    fun sendDataChannelEvent(event: DataChannelEvent, recipients: List<String> = emptyList()) {
        callScope.launch { SendDataCommand(this@GroupCallsManager, event, recipients).run() }
    }

    /** Sends an in-call chat message to everyone in the room. */
    fun sendMessage(text: MessageText) {
        scope.launch { sendMessageCoroutine(text) }
    }

    /** Switches the local camera between front and back. */
    fun flipCamera() {
        val track = localVideoTrack ?: return
        val position = if (track.options.position == CameraPosition.FRONT) CameraPosition.BACK else CameraPosition.FRONT
        track.switchCamera(position = position)
        cameraFacing.value = position
    }

    suspend fun emitFailure(failure: Failure) {
        EmitFailureContinuation(this, failure).run()
        failures.emit(failure)
    }

    /** Shows the join request of an external participant waiting in the lobby. */
    suspend fun emitExternalJoinRequest(workspaceId: String, callId: String, participantId: String) {
        EmitExternalJoinRequestContinuation(this, callId, participantId, participantId).run()
    }

    /** Removes the join request once someone let the participant in or turned them away. */
    suspend fun emitExternalJoinRequestProcessed(participantId: String) {
        EmitExternalJoinRequestProcessedContinuation(this, participantId).run()
    }

    fun reportFailure(failure: Failure) {
        scope.launch { emitFailure(failure) }
    }

    fun clearState() {
        speakers.clear()
        previousRaisedHandIds = ArrayList()
    }

    /** Leaves the call: the room is disconnected and the backend told we left. */
    fun leaveCall() {
        val workspace = workspaceId
        val call = callId
        scope.launch {
            callsRepository.leaveGroupCall(workspace, call, userId)
            soundEffectChannel.send(SoundEffect.ENDED_CALL)
        }
        disconnect()
    }

    /** Ends the call for everyone. */
    fun endCall() {
        val workspace = workspaceId
        val call = callId
        scope.launch {
            callsRepository.endCall(workspace, userId, call)
            soundEffectChannel.send(SoundEffect.ENDED_CALL)
        }
        disconnect()
    }

    private fun disconnect() {
        pingJob?.cancel()
        pingJob = null
        callScope.coroutineContext.cancelChildren()
        currentRoom?.disconnect()
        currentRoom?.release()
        currentRoom = null
        screenShareTrack = null
        isScreenSharing.value = false
        screenSharingStarted = false
        participantOrder.clear()
        clearState()
        groupCallState.update { it.copy(callStatus = CallStatus.ENDED, isRecording = false) }
        backendCallData.update { it?.copy(callStatus = CallStatus.ENDED) }
        callId = ""
    }

    /*
     * The call view model's names for this manager's state and actions.
     */
    val isInCall: Flow<Boolean> get() = groupCallState.map { it.callStatus == CallStatus.IN_PROGRESS || it.callStatus == CallStatus.STARTED }
    val videoState: MutableStateFlow<Boolean> get() = cameraEnabled
    val pinned: MutableStateFlow<String?> get() = pinnedParticipantId

    /** Mute state the next join starts with. */
    val audioMuted = MutableStateFlow(false)

    /** The notices for the call screen, as the call's handlers send them. */
    val notificationEvents: Flow<Any> get() = merge(uiEvents, uiChannel.receiveAsFlow())

    /** Joins the group call [callId] as a participant, with the camera on when [videoActive]. */
    fun joinGroupCall(callId: String, videoActive: Boolean) {
        microphoneEnabled.value = !audioMuted.value
        connectToCall(callId, isCreator = false, isVoice = !videoActive)
    }

    /** Lets the waiting guest [externalParticipantId] in, or turns them away. */
    suspend fun approveExternalParticipant(approved: Boolean, callId: String, externalParticipantId: String) {
        callScope.processExternalParticipantJoinRequest(approved, this, externalParticipantId, callId)
    }

    fun hangUp() = leaveCall()

    /** Shows that [participantId] started or stopped recording the call. */
    suspend fun emitRecordingStatus(participantId: String, status: RecordingEvent.Status) {
        EmitRecordingStatusContinuation(this, participantId, status).run()
    }

    /** The side of the camera the local video comes from. */
    val cameraFacing = MutableStateFlow(CameraPosition.FRONT)

    /** What the local user shows and whom they pinned, as one value for the call's tiles. */
    private val localState: Flow<LocalState> =
        combine(cameraEnabled, isScreenSharing, microphoneEnabled, cameraFacing, pinnedParticipantId) { camera, sharing, microphone, facing, pinned ->
            LocalParticipantState()(camera, sharing, !microphone, facing, pinned)
        }

    /**
     * The call as the screens show it: rebuilt from the room's participants and speakers, the
     * call's status, the local state, the raised hands and the reactions. Before the first room
     * exists, the call as the backend holds it ([backendCallData]) is emitted.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val callState: Flow<CallData?> = merge(backendCallData.filterNotNull(), roomState.filterNotNull().flatMapLatest { room ->
        CombinedFlow(
            arrayOf(
                room.events.events,
                room::remoteParticipants.flow,
                room::activeSpeakers.flow.map { speakers -> speakers.mapNotNull { it.identity?.value } },
                groupCallState,
                localState,
                raisedHands,
                reactionsEventProcessor.reactionsFlow,
            ),
            this
        )
    })

    /** Publishes the local microphone and camera as the call's flags say. */
    suspend fun startGroup() {
        val local = getRoom().localParticipant
        local.setMicrophoneEnabled(microphoneEnabled.value)
        local.setCameraEnabled(cameraEnabled.value)
    }

    /** Publishes the local tracks again while the room has not yet sent the local participant's info. */
    fun ensureLocalParticipant() {
        callScope.launch { startGroup() }
    }

    /** Another participant started sharing their screen: our own share stops, so one share shows at a time. */
    fun onScreenSharingStarted() {
        if (!isScreenSharing.value) return
        callScope.launch {
            getRoom().localParticipant.setScreenShareEnabled(false)
            isScreenSharing.value = false
        }
    }

    /** Lets the guest [participantId] waiting for call [callId] in ([enabled]) or turns them away. */
    suspend fun seeUserCalls(enabled: Boolean, participantId: String, callId: String) =
        approveExternalParticipant(enabled, callId, participantId)

    /** The local participant's identity in the room: the id its raised hand is listed under. */
    val localParticipantId: String get() = currentRoom?.localParticipant?.identity?.value ?: userId

    /** Whether the local participant's hand is raised; setting it raises or lowers it in [raisedHands]. */
    var handRaised: Boolean
        get() = localParticipantId in raisedHands.value
        set(raised) {
            val id = localParticipantId
            raisedHands.update { hands -> if (!raised) hands - id else if (id in hands) hands else hands + id }
        }

    /** Runs while the local participant speaks with a raised hand; see [updateSpeakers]. */
    val handTimer = HandTimer()
    val handTimerRunning: Boolean get() = handTimer.running
    /** Milliseconds since [handTimer] started. */
    val handTimerStartTime: Long get() = handTimer.elapsed

    /** Shows the reaction [code] of [participantId] on their tile, as for a reaction received. */
    suspend fun reactions(participantId: String, code: String) {
        EmitCallReactionContinuation(this, participantId, code).run()
    }
}
