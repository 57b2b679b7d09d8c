/*
 * Runs a one-to-one WebRTC call, either as caller or as the joining side, and publishes its state
 * through Kotlin flows. An outgoing call goes through createCall, loading both users, publishing
 * the call, starting the foreground service, building the peer connection and sending an offer. A
 * joined call instead polls the repository each second until the caller's description and
 * candidates exist, then answers them. After either path starts, the ICE and remote SDP collectors
 * apply later signalling, and media state travels to the other side as JSON over the data channel.
 * All work runs on callScope and shares mutable fields such as peerConnection, callId, micEnabled
 * and isVideoCall. endCall cancels that scope, so one instance serves one call.
 */
package app.calls.direct

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import ringtone.SoundEffect
import app.calls.domain.CallEventsReceiver
import app.calls.domain.DisplayDimensions
import call.model.CallData
import app.calls.model.CallStatus
import call.model.CallTrack
import app.calls.model.CallType
import participant.ParticipantData
import participant.ScreenShareData
import participant.Participant2
import app.calls.repository.CallsRepository
import app.common.ConditionalLazy
import app.feature.handlers.Either
import users.GetUserDetailsUseCase
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.api.IceServer
import com.alrilia.feature.calls.api.AlriliaCall
import com.alrilia.feature.calls.api.CreateCall
import com.alrilia.feature.calls.model.data_channel.CurrentCallInfo
import com.alrilia.feature.calls.model.data_channel.DataChannelEvent
import com.alrilia.feature.calls.model.data_channel.createAdapter as createDataChannelEventAdapter
import com.alrilia.feature.calls.model.events.IceCandidate
import com.alrilia.feature.calls.model.events.CallTypeChangedEvent
import com.alrilia.feature.calls.service.AlriliaScreenShareForegroundService
import com.alrilia.feature.calls.service.ongoing.OngoingCallForegroundService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import app.calls.model.SwitchToGroupCallEvent
import com.alrilia.feature.conversation.data.MessageText
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import livekit.org.webrtc.AudioSource
import livekit.org.webrtc.AudioTrack
import livekit.org.webrtc.Camera2Enumerator
import livekit.org.webrtc.CameraVideoCapturer
import livekit.org.webrtc.DataChannel
import livekit.org.webrtc.MediaConstraints
import livekit.org.webrtc.MediaStreamTrack
import livekit.org.webrtc.PeerConnection
import livekit.org.webrtc.RtpTransceiver
import livekit.org.webrtc.ScreenCapturerAndroid
import livekit.org.webrtc.SessionDescription
import livekit.org.webrtc.SurfaceTextureHelper
import livekit.org.webrtc.VideoSource
import livekit.org.webrtc.VideoTrack
import timber.log.Timber
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import java.nio.ByteBuffer
import kotlin.coroutines.suspendCoroutine

/**
 * Built with the repository for signalling requests, the event receiver for incoming signalling,
 * the factory provider for WebRTC objects and the use case that loads user details.
 */
class DirectCallsManager(
    internal val appContext: Context,
    internal val callsRepository: CallsRepository,
    private val callEventsContainer: CallEventsReceiver,
    internal val peerFactoryProvider: PeerConnectionFactoryProvider,
    private val getUserDetailsUseCase: GetUserDetailsUseCase
) {
    /**
     * Stays null until createPeerConnection succeeds; most signalling and media methods return
     * early or do nothing while it is null.
     */
    internal var peerConnection: PeerConnection? = null
    private var rtcConnectionPoller: Job? = null
    /**
     * Counts answer retries made by scheduleIceRestart; once it reaches five, the next failure is
     * reported instead of retried.
     */
    internal var iceRetryCount = 0
    /**
     * Counts offer retries made by scheduleOfferRetry, capped at five in the same way.
     */
    internal var offerRetryCount = 0
    /**
     * Makes createPeerConnection add the camera track only once; it is not reset in this class.
     */
    internal var cameraTrackAdded = false
    internal var screenCapturer: ScreenCapturerAndroid? = null
    private var screenTrackAdded = false
    /**
     * Set by joinCall so that a second join request on this instance does nothing.
     */
    internal var joining = false

    // Perfect negotiation flags: the polite side yields on offer collisions.
    private var isPolite = false
    /**
     * True while createOffer is setting and sending a local offer; handleSessionDescription reads
     * it to detect offer collisions.
     */
    internal var makingOffer = false
    /**
     * True only while handleSessionDescription applies a remote answer, so an offer arriving at
     * that moment still counts as ready.
     */
    private var settingRemoteAnswer = false
    /**
     * Whether the local camera track is enabled and shown on the local tile; the toggles flip it.
     */
    internal var isVideoCall = false

    /**
     * A SupervisorJob keeps one failing child from cancelling the others; endCall cancels it, and
     * with it every coroutine of this manager.
     */
    internal val scopeJob = SupervisorJob()
    internal val callScope = CoroutineScope(scopeJob + Dispatchers.Default)
    private val eglContext = peerFactoryProvider.eglBaseContext

    /**
     * Together with workspaceId and callId, passed to every repository request.
     */
    internal var activeUserId = ""
    internal var workspaceId = ""
    /**
     * Empty until a call is created or joined; startOutgoingCall reads a non-empty value as an
     * ongoing call.
     */
    internal var callId = ""
    private var micEnabled = true

    val screenSharingFlow = MutableStateFlow(false)
    /**
     * Remote video tracks keyed by transceiver mid, filled by the peer connection observer and
     * looked up with the mids in currentCallInfo.
     */
    internal val videoTracksById = HashMap<String, VideoTrack>()
    /**
     * The other side's media state, in the field order sendMediaState uses: audio on, video on,
     * audio mid, video mid, screen sharing, screen share mid; it starts with everything off and no
     * mids.
     */
    internal var currentCallInfo = CurrentCallInfo(false, false, null, null, false, null)

    val failureFlow = MutableSharedFlow<Failure>()
    val callStateFlow = MutableStateFlow<CallData?>(null)
    val callStatusFlow = MutableStateFlow<SoundEffect?>(null)
    val eventsFlow = MutableSharedFlow<Unit>()
    val actionsFlow = MutableSharedFlow<Unit>()
    val localParticipantFlow = MutableStateFlow<ParticipantData?>(null)
    val remoteParticipantFlow = MutableStateFlow<ParticipantData?>(null)
    val screenShareFlow = MutableStateFlow<ScreenShareData?>(null)
    val remoteScreenShareFlow = MutableStateFlow<ScreenShareData?>(null)

    /**
     * Merges the call with the live tiles; with both a remote screen share and a remote
     * participant, participants becomes [remoteScreenShare, remoteParticipant], the local share
     * goes between them when present, and a null call gives null.
     */
    val combinedState: Flow<CallData?> = combine(
        callStateFlow,
        screenShareFlow,
        remoteScreenShareFlow,
        localParticipantFlow,
        remoteParticipantFlow
    ) { callData, screenShare, remoteScreenShare, localParticipant, remoteParticipant ->
        callData?.copy(
            localParticipant = localParticipant ?: callData.localParticipant,
            participants = listOfNotNull<Participant2>(remoteScreenShare, screenShare, remoteParticipant)
        )
    }

    init {
        // Collects call events for as long as callScope lives.
        callScope.launch {
            callEventsContainer.events.collect { event ->
                // This call turned into a group call: the group call takes it over.
                if (event is CallTypeChangedEvent && event.callId == callId) {
                    // Switching runs in its own coroutine so the event collection keeps going
                    // meanwhile.
                    callScope.launch { DirectCallsSwitchToGroup(this@DirectCallsManager, event)() }
                }
            }
        }
    }

    /**
     * Passed to ConditionalLazy as the test of a usable channel: one that exists and is not
     * closed.
     */
    private val dataChannelValidator: (DataChannel?) -> Boolean = { channel ->
        channel != null && channel.state() != DataChannel.State.CLOSED
    }
    private val eventAdapter = createDataChannelEventAdapter()
    /**
     * Opened on the current peer connection under the label "data"; it is null when there is no
     * connection.
     */
    internal val dataChannel: DataChannel? by ConditionalLazy(dataChannelValidator) {
        peerConnection?.createDataChannel("data", DataChannel.Init())
    }

    /**
     * Audio source and track are created on first use, from the shared peer connection factory.
     */
    private val audioSource: AudioSource by lazy {
        peerFactoryProvider.getPeerConnectionFactory().createAudioSource(MediaConstraints())
    }
    private val localAudioTrack: AudioTrack by lazy {
        peerFactoryProvider.getPeerConnectionFactory().createAudioTrack("audio", audioSource)
    }

    internal val cameraCapturer: CameraVideoCapturer
    private val cameraSurfaceHelper: SurfaceTextureHelper

    init {
        val enumerator = Camera2Enumerator(appContext)
        // Prefers the first front-facing camera, otherwise the first device; with no camera at
        // all, first() throws and construction fails.
        val cam = enumerator.deviceNames.firstOrNull { enumerator.isFrontFacing(it) }
            ?: enumerator.deviceNames.first()
        cameraCapturer = enumerator.createCapturer(cam, null)
        // Camera frames go through a surface texture helper on its own thread, sharing the EGL
        // context of the renderers.
        cameraSurfaceHelper = SurfaceTextureHelper.create("VideoSurfaceTextureHelperThread", eglContext)
    }

    /**
     * Creating the source on first read also initializes the camera capturer with the source's
     * observer, so capture frames reach this source.
     */
    private val cameraVideoSource: VideoSource by lazy {
        peerFactoryProvider.getPeerConnectionFactory().createVideoSource(cameraCapturer.isScreencast).also {
            cameraCapturer.initialize(cameraSurfaceHelper, appContext, it.capturerObserver)
        }
    }
    private val localVideoTrack: VideoTrack by lazy {
        peerFactoryProvider.getPeerConnectionFactory().createVideoTrack("video", cameraVideoSource)
    }
    internal val screenVideoSource: VideoSource? by lazy {
        // Created with isScreencast set to true, unlike the camera source.
        peerFactoryProvider.getPeerConnectionFactory().createVideoSource(true)
    }
    private val screenVideoTrack: VideoTrack? by lazy {
        screenVideoSource?.let { peerFactoryProvider.getPeerConnectionFactory().createVideoTrack("screen", it) }
    }
    internal val screenSurfaceHelper = SurfaceTextureHelper.create("ScreenSurfaceTextureHelperThread", eglContext)

    /**
     * A lazy coroutine that is only started once the peer connection exists, so no remote
     * candidate is applied to a missing connection; calling start again has no effect.
     */
    private val iceCandidatesJob: Job by lazy {
        callScope.launch(start = CoroutineStart.LAZY) {
            callEventsContainer.iceCandidates.collect { addIceCandidates(it) }
        }
    }
    /**
     * Started together with iceCandidatesJob; each later remote description goes through the
     * perfect negotiation checks.
     */
    private val remoteSdpJob: Job by lazy {
        callScope.launch(start = CoroutineStart.LAZY) {
            callEventsContainer.remoteSdp.collect { handleSessionDescription(it) }
        }
    }

    /**
     * Loads the call and picks the first participant other than the active user; with none, it
     * fails with cant_find_remote_user, otherwise both users' details are loaded.
     */
    private suspend fun connectToUser(callId: String): Either<Failure, CallData> {
        return when (val result = callsRepository.getCall(workspaceId, activeUserId, callId)) {
            is Either.Failure -> result
            is Either.Success -> {
                val remoteParticipant = result.value.participants.firstOrNull { it.workspaceUserId != activeUserId }
                    ?: return Either.Failure(Failure.CallFailure.CallFailed(R.string.cant_find_remote_user))
                configCallDataUsingRemoteUser(remoteParticipant.workspaceUserId)
            }
        }
    }

    /**
     * Retries the answer up to five times; with the count at five, the sixth failure emits a
     * connection error instead.
     */
    internal suspend fun scheduleIceRestart() {
        if (iceRetryCount < 5) {
            iceRetryCount++
            createAnswer()
        } else {
            failureFlow.emit(Failure.CallFailure.CallFailed(R.string.call_connection_error))
        }
    }

    /**
     * Same cap as scheduleIceRestart, but it repeats the offer.
     */
    internal suspend fun scheduleOfferRetry() {
        if (offerRetryCount < 5) {
            offerRetryCount++
            createOffer()
        } else {
            failureFlow.emit(Failure.CallFailure.CallFailed(R.string.call_connection_error))
        }
    }

    /**
     * Sets a local description, which after a remote offer is the answer, waits for the observer
     * and sends the result; any exception in these steps leads to scheduleIceRestart.
     */
    private fun createAnswer(): Job {
        // Reading the property creates the data channel, if no usable one exists, before the local
        // description is set.
        dataChannel
        return callScope.launch {
            val connection = peerConnection ?: return@launch
            runCatching {
                suspendCoroutine<Unit> { continuation ->
                    connection.setLocalDescription(SetDescriptionObserver(continuation))
                }
                connection.localDescription?.let { callsRepository.sendSdp(workspaceId, activeUserId, callId, it) }
            }.onFailure { scheduleIceRestart() }
        }
    }

    /**
     * Sets and sends a local offer like createAnswer does, with makingOffer raised meanwhile;
     * because runCatching absorbs failures, the flag is lowered on every path.
     */
    private fun createOffer(): Job = callScope.launch {
        val connection = peerConnection ?: return@launch
        makingOffer = true
        runCatching {
            suspendCoroutine<Unit> { continuation ->
                connection.setLocalDescription(SetDescriptionObserver(continuation))
            }
            connection.localDescription?.let { callsRepository.sendSdp(workspaceId, activeUserId, callId, it) }
        }.onFailure { scheduleOfferRetry() }
        makingOffer = false
    }

    /**
     * Perfect negotiation: an offer that arrives while an offer is being made, or while the state
     * is not stable, is a collision. For example, on an incoming offer while makingOffer is true,
     * readyForOffer is false, so the caller (impolite) drops it and the joiner (polite) applies
     * it.
     */
    internal suspend fun handleSessionDescription(description: SessionDescription) {
        val readyForOffer = !makingOffer &&
            (peerConnection?.signalingState() == PeerConnection.SignalingState.STABLE || settingRemoteAnswer)
        val offerCollision = description.type == SessionDescription.Type.OFFER && !readyForOffer
        val ignoreOffer = !isPolite && offerCollision
        if (!ignoreOffer) {
            settingRemoteAnswer = description.type == SessionDescription.Type.ANSWER
            handleRemoteSdp(description)
            settingRemoteAnswer = false
        }
    }

    internal fun updateCallId(id: String) {
        callStateFlow.update { it?.copy(callId = id) }
    }

    fun updateCallState(call: AlriliaCall) {
        callStateFlow.update { it?.copy(callLink = call.permanentLink) }
    }

    fun addIceCandidates(candidates: List<IceCandidate>) {
        // Drops entries missing the candidate, mid or line index; three candidates with one null
        // mid add two, and the 0 fallback is never reached after the filter.
        val valid = candidates.filter { it.candidate != null && it.sdpMLineIndex != null && it.sdpMid != null }
            .map { livekit.org.webrtc.IceCandidate(it.sdpMid, it.sdpMLineIndex ?: 0, it.candidate) }
        // With no peer connection the candidates are silently dropped.
        valid.forEach { peerConnection?.addIceCandidate(it) }
    }

    private fun updateLocalTracks() {
        // Does nothing while no local participant has been published yet.
        localParticipantFlow.update { participant ->
            participant?.let {
                // The camera track is shown only for a video call; otherwise the local tile gets
                // no video track.
                val videoTrack = if (isVideoCall) {
                    CallTrack.WebRtcTrack(true, false, localVideoTrack, eglContext)
                } else {
                    null
                }
                it.copy(isMicrophoneEnabled = micEnabled, videoTrack = videoTrack)
            }
        }
    }

    fun updateRemoteTracks() {
        val info = currentCallInfo
        // Remote camera video counts only when the remote side reports it on and a track arrived
        // for its mid; for example videoEnabled with videoMid "1" and a stored track for "1" gives
        // a track, while a false flag gives null.
        val remoteVideo = info.videoMid?.let { videoTracksById[it] }.takeIf { info.videoEnabled }
        val remoteScreen = info.screenShareMid?.let { videoTracksById[it] }.takeIf { info.screenSharing }
        val screenTrack = remoteScreen?.let { CallTrack.WebRtcTrack(false, true, it, eglContext) }

        val remoteParticipant = remoteParticipantFlow.value
        if (remoteParticipant != null) {
            remoteScreenShareFlow.update {
                screenTrack?.let { ScreenShareData(remoteParticipant.id, remoteParticipant.name, it, false) }
            }
            remoteParticipantFlow.update {
                remoteParticipant.copy(
                    isMicrophoneEnabled = info.audioEnabled,
                    videoTrack = remoteVideo?.let { CallTrack.WebRtcTrack(false, screenTrack == null, it, eglContext) }
                )
            }
            // Only one share is shown at a time: when the remote side starts sharing, the local
            // share stops.
            if (screenTrack != null && isScreenSharing()) {
                stopScreenShare()
            }
        }
    }

    private suspend fun configCallDataUsingRemoteUser(remoteUserId: String): Either<Failure, CallData> {
        // Both users load concurrently on callScope; a failure of either one reports
        // cant_find_remote_user.
        val remoteUserDeferred = callScope.async {
            getUserDetailsUseCase.execute(GetUserDetailsUseCase.Params(remoteUserId, workspaceId))
        }
        val activeUserDeferred = callScope.async {
            getUserDetailsUseCase.execute(GetUserDetailsUseCase.Params(activeUserId, workspaceId))
        }
        val remoteUserResult = remoteUserDeferred.await()
        val activeUserResult = activeUserDeferred.await()
        if (remoteUserResult !is Either.Failure && activeUserResult !is Either.Failure) {
            val remoteParticipant = ParticipantData.fromUser((remoteUserResult as Either.Success).value, false)
            val activeParticipant = ParticipantData.fromUser((activeUserResult as Either.Success).value, true)
            val localTrack = if (isVideoCall) {
                CallTrack.WebRtcTrack(true, false, localVideoTrack, eglContext)
            } else {
                null
            }
            val localParticipant = activeParticipant.copy(videoTrack = localTrack)
            // The tiles are published here before the call data returns; the returned call starts
            // in CALLING status.
            remoteParticipantFlow.update { remoteParticipant }
            localParticipantFlow.update { localParticipant }
            return Either.Success(
                CallData(
                    callId,
                    CallStatus.CALLING,
                    "",
                    CallType.DIRECT,
                    localParticipant,
                    listOf(remoteParticipant),
                    null,
                    emptyList(),
                    false,
                    activeUserId,
                    workspaceId
                )
            )
        }
        return Either.Failure(Failure.CallFailure.CallFailed(R.string.cant_find_remote_user))
    }

    /**
     * The workspaceId parameter shadows the property: the property routes the request and the
     * parameter goes into CreateCall.
     */
    fun startOutgoingCall(calleeId: String, workspaceId: String?, isVideo: Boolean) {
        if (callId.isNotEmpty()) {
            // Already in a call: toggle the local camera instead.
            runCatching {
                // While a call runs, a repeated start only flips the camera and tells the other
                // side.
                isVideoCall = !isVideoCall
                callScope.launch {
                    localVideoTrack.setEnabled(isVideoCall)
                    sendMediaState()
                }
            }
            return
        }

        setCallStatus(SoundEffect.DIALING)
        // The caller is the impolite side and keeps its own offer on a collision.
        isPolite = false
        isVideoCall = isVideo
        callScope.launch {
            when (val result = callsRepository.createCall(this@DirectCallsManager.workspaceId, activeUserId, CreateCall(listOf(calleeId), CallType.DIRECT, workspaceId))) {
                is Either.Failure -> failureFlow.emit(result.failure)
                is Either.Success -> {
                    // Set before the call data is built, since CallData and later requests read
                    // this property.
                    callId = result.value.id
                    when (val callData = configCallDataUsingRemoteUser(calleeId)) {
                        is Either.Failure -> failureFlow.emit(callData.failure)
                        is Either.Success -> {
                            publishCallState(callData.value)
                            startOngoingCallService()
                            // If the ICE servers cannot be loaded, no connection is created and
                            // createOffer then returns at once.
                            createPeerConnection()
                            createOffer()
                            // The callee's answer and candidates arrive as events once the offer is out.
                            iceCandidatesJob.start()
                            remoteSdpJob.start()
                        }
                    }
                }
            }
        }
    }

    /** Keeps the app alive while the call runs in the background: the ongoing-call service shows its notification. */
    private fun startOngoingCallService() {
        // The service receives a CallStarted event for this call as its start argument.
        val intent = Intent(appContext, OngoingCallForegroundService::class.java)
            .putExtra("call_status_args", app.calls3.CallEvent.CallStarted(callId, CallType.DIRECT))
        ContextCompat.startForegroundService(appContext, intent)
    }

    /**
     * Loads ICE servers, builds the connection with its observer callbacks, adds audio, camera and
     * screen tracks in that order and announces the media state.
     */
    private suspend fun createPeerConnection() {
        val iceServers = getIceServers() ?: return
        // Each local candidate is sent in its own request as soon as the observer reports it.
        val onIceCandidate = { candidate: livekit.org.webrtc.IceCandidate ->
            callScope.launch { callsRepository.sendIceCandidate(workspaceId, activeUserId, callId, candidate) }
            Unit
        }
        // Stores a remote video track under its mid and refreshes the remote tiles.
        val onVideoTrack = { mid: String, track: VideoTrack ->
            videoTracksById[mid] = track
            updateRemoteTracks()
        }
        // Renegotiation, for example after adding tracks, triggers a new offer.
        val onRenegotiationNeeded = {
            createOffer()
            Unit
        }
        // The observer reports remote video by transceiver and local candidates in batches.
        val onTransceiver = { transceiver: RtpTransceiver ->
            val track = transceiver.receiver.track() as? VideoTrack
            val mid = transceiver.mid
            if (track != null && mid != null) onVideoTrack(mid, track)
        }
        val onIceCandidates = { candidates: List<livekit.org.webrtc.IceCandidate> ->
            candidates.forEach { onIceCandidate(it) }
        }
        // Each configured server keeps its own URLs, username and credential.
        val rtcIceServers = iceServers.map { server ->
            PeerConnection.IceServer.builder(server.urls)
                .setUsername(server.username)
                .setPassword(server.credentials)
                .createIceServer()
        }

        val rtcConfig = PeerConnection.RTCConfiguration(rtcIceServers).apply {
            sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
            iceTransportsType = PeerConnection.IceTransportsType.ALL
            bundlePolicy = PeerConnection.BundlePolicy.BALANCED
            offerExtmapAllowMixed = true
            // Gathers candidates again when the network changes, and the pool of 10 starts
            // gathering before any description is set.
            continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
            rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
            iceCandidatePoolSize = 10
        }

        peerConnection = peerFactoryProvider.getPeerConnectionFactory().createPeerConnection(
            rtcConfig,
            AlriliaPeerConnectionObserver(callScope, onRenegotiationNeeded, onTransceiver, onIceCandidates)
        )
        // Audio first, then camera, then screen, so a fresh connection holds audio, camera and
        // screen transceivers in that order, which sendMediaState and getVideoMid rely on.
        peerConnection?.addTrack(localAudioTrack)
        localAudioTrack.setEnabled(micEnabled)

        if (peerConnection != null && !cameraTrackAdded) {
            cameraTrackAdded = true
            localVideoTrack.setEnabled(isVideoCall)
            peerConnection?.addTrack(localVideoTrack, listOf("stream"))
            updateLocalTracks()
        }
        // The screen track is added even when not sharing, disabled, so sharing later only has to
        // enable it.
        if (peerConnection != null && !screenTrackAdded) {
            screenTrackAdded = true
            screenVideoTrack?.setEnabled(isScreenSharing())
            peerConnection?.addTrack(screenVideoTrack, listOf("stream1"))
            updateLocalTracks()
        }
        sendMediaState()
    }

    /**
     * Emitted on callScope; endCall joins the returned job so the emission happens before the
     * scope is cancelled.
     */
    fun publishCallState(state: CallData?): Job = callScope.launch {
        callStateFlow.emit(state)
    }

    fun setCallStatus(status: SoundEffect): Job = callScope.launch {
        callStatusFlow.emit(status)
    }

    /**
     * With endRemote, marks the call ended locally and on the server; then it always releases all
     * media, the connection and the scope.
     */
    suspend fun endCall(endRemote: Boolean) {
        if (endRemote) {
            callsRepository.callsDao.updateChatStatus(callId, CallStatus.ENDED)
            // Joining these jobs matters: they run on callScope, which is cancelled further down,
            // and unjoined they could be dropped.
            publishCallState(getCallState()?.copy(callStatus = CallStatus.ENDED)).join()
            setCallStatus(SoundEffect.ENDED_CALL).join()
            // NonCancellable: the request outlives the scope cancelled below.
            callScope.launch(NonCancellable) {
                callsRepository.endCall(workspaceId, activeUserId, callId)
            }
        }
        val callData = getCallState()
        val capturer = cameraCapturer
        if (callData != null) {
            val participants = callData.participants
            val localTile = callData.localParticipant
            // Each release runs in runCatching so that one failing step does not skip the rest of
            // the teardown.
            runCatching { localTile.videoTrack?.release() }
            runCatching { (localTile as ParticipantData).videoTrack?.release() }
            runCatching { participants.firstOrNull()?.videoTrack?.release() }
            runCatching { (participants.firstOrNull() as ParticipantData).videoTrack?.release() }
        }
        runCatching { localVideoTrack.dispose() }
        runCatching { cameraVideoSource.dispose() }
        runCatching { capturer.stopCapture() }
        runCatching { capturer.dispose() }
        runCatching { cameraSurfaceHelper.dispose() }
        runCatching { screenVideoTrack?.dispose() }
        runCatching { screenVideoSource?.dispose() }
        runCatching { screenCapturer?.stopCapture() }
        runCatching { screenCapturer?.dispose() }
        runCatching { screenSurfaceHelper.dispose() }
        runCatching { localAudioTrack.setEnabled(false) }
        runCatching { localAudioTrack.dispose() }
        runCatching { audioSource.dispose() }
        // The connection is closed before it is disposed.
        peerConnection?.close()
        runCatching { peerConnection?.dispose() }
        iceCandidatesJob.cancel()
        remoteSdpJob.cancel()
        // After this, callScope runs no new work, so this manager cannot start another call.
        scopeJob.cancel()
        screenSharingFlow.value = false

        if (AlriliaScreenShareForegroundService.isRunning(appContext)) {
            AlriliaScreenShareForegroundService.stop(appContext)
        }

        appContext.stopService(Intent(appContext, OngoingCallForegroundService::class.java))
    }

    /**
     * Polls the call each second until the remote participant has published both a description and
     * candidates, refreshing the call link on every poll.
     */
    private suspend fun fetchCallInfoAndConnect() {
        val call = when (val result = callsRepository.getCall(workspaceId, activeUserId, callId)) {
            is Either.Success -> result.value
            is Either.Failure -> {
                failureFlow.emit(Failure.CallFailure.CallFailed(R.string.call_connection_error))
                return
            }
        }

        val remoteParticipant = call.participants.firstOrNull { it.workspaceUserId != activeUserId }
        val sdp = remoteParticipant?.sdp
        val candidates = remoteParticipant?.candidates

        updateCallState(call)

        if (sdp?.sdp == null || candidates == null) {
            // The remote side has not published its description yet; poll again.
            delay(1000L)
            fetchCallInfoAndConnect()
            return
        }

        // The remote mids let updateRemoteTracks match arriving tracks to camera or screen.
        remoteParticipant?.transceivers?.let {
            currentCallInfo = currentCallInfo.copy(
                audioMid = it.audio,
                videoMid = it.video,
                screenShareMid = it.screenShare
            )
        }
        createPeerConnection()
        // The remote description here is the caller's offer, so handleRemoteSdp sends the answer.
        val remoteDescription = SessionDescription(sdp.type.getSessionDescriptionType(), sdp.sdp)
        handleRemoteSdp(remoteDescription)
        // Candidates are added only after the remote description, which a peer connection needs
        // before it accepts them.
        addIceCandidates(candidates)
        iceCandidatesJob.start()
        remoteSdpJob.start()
    }

    fun getCallState(): CallData? = callStateFlow.value

    /**
     * On failure it emits a connection error and returns null, which stops createPeerConnection.
     */
    private suspend fun getIceServers(): List<IceServer>? {
        return when (val result = callsRepository.getIceServers(workspaceId, activeUserId, callId)) {
            is Either.Failure -> {
                failureFlow.emit(Failure.CallFailure.CallFailed(R.string.call_connection_error))
                null
            }
            is Either.Success -> result.value.servers
        }
    }

    // The second video transceiver carries the screen share.
    private fun getVideoMid(): String? {
        // With audio, camera mid "1" and screen mid "2", the video transceivers are camera and
        // screen, so "2" is returned; with fewer than two video transceivers it is null.
        return peerConnection?.transceivers
            ?.filter { it?.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO }
            ?.let { videoTransceivers ->
                videoTransceivers.getOrNull(1)?.mid
            }
    }

    /**
     * Waits until the remote description is applied; an offer is then answered, an answer ends the
     * exchange.
     */
    private suspend fun handleRemoteSdp(sdp: SessionDescription) {
        val connection = peerConnection ?: return
        suspendCoroutine<Unit> { continuation ->
            connection.setRemoteDescription(SetDescriptionObserver(continuation), sdp)
        }

        if (sdp.type == SessionDescription.Type.OFFER) {
            createAnswer()
        }
    }

    fun isScreenSharing(): Boolean = screenSharingFlow.value

    /**
     * Joins as the polite side: loads both users, publishes the call, starts the service,
     * registers the join and then waits for the caller's offer.
     */
    fun joinCall(callId: String, isVideo: Boolean) {
        if (joining) return
        joining = true
        micEnabled = true
        isVideoCall = isVideo
        callScope.launch {
            isPolite = true
            // Set before connectToUser, because the call data and all later requests read this
            // property.
            this@DirectCallsManager.callId = callId
            when (val result = connectToUser(callId)) {
                is Either.Failure -> {
                    failureFlow.emit(result.failure)
                    return@launch
                }
                is Either.Success -> {
                    publishCallState(result.value)
                    updateCallId(callId)
                    startOngoingCallService()
                }
            }
            when (callsRepository.joinCall(workspaceId, activeUserId, callId)) {
                is Either.Failure -> failureFlow.emit(Failure.CallFailure.CallFailed(R.string.call_connection_error))
                is Either.Success -> fetchCallInfoAndConnect()
            }
        }
    }

    /**
     * Serializes the event to JSON and sends it as a UTF-8 text message; without a data channel it
     * is dropped.
     */
    internal fun sendDataChannelEvent(event: DataChannelEvent) {
        val json = eventAdapter.toJson(event)
        val data = json.toByteArray(Charsets.UTF_8)
        val buffer = DataChannel.Buffer(ByteBuffer.wrap(data), false)
        dataChannel?.send(buffer)
    }

    internal fun sendMediaState() {
        val pc = peerConnection ?: return
        try {
            val audioEnabled = micEnabled
            val videoEnabled = isVideoCall
            // The first audio and first video transceivers carry the microphone and camera,
            // following the order in createPeerConnection.
            val audioMid = pc.transceivers
                ?.firstOrNull { it?.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO }?.mid
            val videoMid = peerConnection?.transceivers
                ?.firstOrNull { it?.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO }?.mid
            val event = DataChannelEvent.MediaStateMessage(
                data_ = CurrentCallInfo(
                    audioEnabled,
                    videoEnabled,
                    audioMid,
                    videoMid,
                    isScreenSharing(),
                    getVideoMid()
                )
            )
            // The local tile is refreshed too, so it matches what the other side is told.
            updateLocalTracks()
            sendDataChannelEvent(event)
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
    }

    /** The screen track, created on first read. */
    internal val screenVideoTrackLazy get() = lazyOf(screenVideoTrack!!)

    /** The local participant, as the screen share names it. */
    val participantFlow get() = localParticipantFlow

    /** Shares the screen the consent [intent] gives, captured at [size]. */
    suspend fun shareScreen(intent: Intent, size: DisplayDimensions) = DirectCallsStartScreenShare(this, intent, size)()

    /**
     * Clears the flag first so that the media state sent below reports no sharing, then stops the
     * capture, removes the local share tile and stops the share service.
     */
    fun stopScreenShare() {
        screenSharingFlow.value = false
        screenVideoTrack?.setEnabled(false)
        screenCapturer?.stopCapture()
        runCatching { screenCapturer?.dispose() }
        screenShareFlow.update { null }
        sendMediaState()
        AlriliaScreenShareForegroundService.stop(appContext)
    }

    /*
     * The call view model's names for this manager's state, flows and actions.
     */
    val callState: Flow<CallData?> get() = combinedState
    /**
     * filterNotNull skips the initial null, so collectors see only real sounds.
     */
    val soundEffects: Flow<SoundEffect> get() = callStatusFlow.filterNotNull()
    val failures: Flow<Failure> get() = failureFlow
    /**
     * True for a published call in any status but ENDED; for example CALLING gives true and no
     * call gives false.
     */
    val isInCall: Flow<Boolean> get() = callStateFlow.map { it != null && it.callStatus != CallStatus.ENDED }
    val notificationEvents = MutableSharedFlow<Any>()
    val scope: CoroutineScope get() = callScope
    val isMuted: Boolean get() = !micEnabled

    /** Set when the other side turned this call into a group call, for the group manager to join. */
    val participantStateFlow = MutableStateFlow<SwitchToGroupCallEvent?>(null)
    val pendingGroupCall: StateFlow<SwitchToGroupCallEvent?> get() = participantStateFlow

    /**
     * Reads and writes the same field as activeUserId.
     */
    var userId: String
        get() = activeUserId
        set(value) {
            activeUserId = value
        }

    /**
     * The channel id goes to startOutgoingCall as its workspaceId parameter, so it ends up in
     * CreateCall, not in the request route.
     */
    fun createCall(calleeId: String, channelId: String?, isVideo: Boolean) =
        startOutgoingCall(calleeId, channelId, isVideo)

    fun join(callId: String, isVideo: Boolean) = joinCall(callId, isVideo)

    suspend fun hangUp() = endCall(true)

    /** Turns the microphone off or on: the local track and tile follow and the other side is told. */
    fun toggleMute() {
        // The flag flips at once; the track change and the message to the other side follow on
        // callScope.
        micEnabled = !micEnabled
        callScope.launch {
            localAudioTrack.setEnabled(micEnabled)
            sendMediaState()
        }
    }

    /** Turns the camera off or on, as a repeated start of the call does. */
    fun toggleVideo() {
        // The same change as a repeated startOutgoingCall during a call, but without its
        // runCatching.
        isVideoCall = !isVideoCall
        callScope.launch {
            localVideoTrack.setEnabled(isVideoCall)
            sendMediaState()
        }
    }

    /** Switches the local camera between front and back. */
    fun flipCamera() = cameraCapturer.switchCamera(null)

    /** Sends an in-call chat message to the other participant. */
    fun sendMessage(text: MessageText) {
        // Runs on callScope, so nothing is sent after endCall.
        callScope.launch { DirectCallsSendMessage(text, this@DirectCallsManager)() }
    }

    /*
     * The group call view model's names for this manager's state and actions.
     */

    /** Whether the local camera video is on, as the local tile shows it. */
    val isCameraEnabled: StateFlow<Boolean> = localParticipantFlow
        .map { it?.videoTrack != null }
        .stateIn(callScope, SharingStarted.Eagerly, false)

    /** Set when the other side turned this call into a group call, for the group manager to join. */
    val switchToGroupCall: StateFlow<SwitchToGroupCallEvent?> get() = participantStateFlow

    /** Starts the local media once the microphone may be used: the local tile shows it and the other side is told. */
    fun startOutgoing() {
        // Refreshes the local tile and then sends the media state; without a peer connection the
        // send is skipped.
        updateLocalTracks()
        sendMediaState()
    }

    /** Follows the shared screen's display; stopping it stops the capture until it restarts at a new size. */
    class DisplayListener(private val manager: DirectCallsManager) {
        /**
         * Does nothing when no screen capturer exists.
         */
        fun stopListening() {
            manager.screenCapturer?.stopCapture()
        }
    }

    val displayListener = DisplayListener(this)
}
