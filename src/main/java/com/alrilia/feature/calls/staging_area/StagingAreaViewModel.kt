package com.alrilia.feature.calls.staging_area

import androidx.lifecycle.viewModelScope
import app.callback.EmojisRepository
import app.calls.domain.VideoCapturerFactory
import app.calls.model.CallParticipantInfo
import app.calls.repository.CallsRepository
import app.ui.common2.BaseViewModel
import call.model.CallTrack
import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.api.AlriliaCall
import credentials.CredentialsRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import livekit.org.webrtc.VideoSource
import livekit.org.webrtc.VideoTrack
import users.UsersRepository

/**
 * The screen before a call opened from a link: looks the call up by its permanent code, tells
 * whether the user may join it as themselves (a workspace they are signed in to) or as a guest,
 * and keeps the camera preview and the microphone choice until the user joins.
 */
class StagingAreaViewModel @Inject constructor(
    val callsRepository: CallsRepository,
    private val videoCapturerFactory: VideoCapturerFactory,
    val credentialsRepository: CredentialsRepository,
    private val usersRepository: UsersRepository,
    private val emojisRepository: EmojisRepository,
) : BaseViewModel() {

    /** LOCAL: the call is in a workspace the user is signed in to; EXTERNAL: they join as a guest. */
    enum class CallSource { LOCAL, EXTERNAL }

    enum class JoinStep { INITIALIZING, PINGING, JOIN_APPROVED, JOIN_DENIED }

    /** The microphone and camera choice the call starts with. */
    data class AudioAndVideoData(val audioActive: Boolean, val videoActive: Boolean)

    /**
     * Where joining stands, with the camera preview ([localTrack], null while the camera is off)
     * and the microphone choice.
     */
    sealed class JoinState {
        abstract val localTrack: CallTrack?
        abstract val micEnabled: Boolean

        data class Idle(
            override val localTrack: CallTrack? = null,
            override val micEnabled: Boolean = false,
        ) : JoinState()

        data class Joining(
            val step: JoinStep,
            val displayName: String? = null,
            val joinApproval: StagingArea.State? = null,
            override val localTrack: CallTrack? = null,
            override val micEnabled: Boolean = false,
        ) : JoinState()

        data class Connected(
            val participants: List<CallParticipantInfo>,
            override val localTrack: CallTrack? = null,
            override val micEnabled: Boolean = false,
        ) : JoinState()

        fun withMedia(localTrack: CallTrack?, micEnabled: Boolean): JoinState = when (this) {
            is Idle -> copy(localTrack = localTrack, micEnabled = micEnabled)
            is Joining -> copy(localTrack = localTrack, micEnabled = micEnabled)
            is Connected -> copy(localTrack = localTrack, micEnabled = micEnabled)
        }
    }

    val callSource = MutableStateFlow<CallSource?>(null)
    var workspaceId: String? = null
    var callId: String? = null

    /** Reactions of guests stay off unless the call turns them on. */
    var externalParticipantReactionsEnabled = false

    private val micEnabled = MutableStateFlow(false)
    private val videoEnabled = MutableStateFlow(false)
    private val localTrack = MutableStateFlow<CallTrack?>(null)
    private val progress = MutableStateFlow<JoinState>(JoinState.Idle())

    val stagingUiState: StateFlow<AudioAndVideoData> =
        combine(micEnabled, videoEnabled) { audio, video -> AudioAndVideoLambda()(audio, video) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, AudioAndVideoData(false, false))

    val joinState: StateFlow<JoinState> =
        combine(progress, localTrack, micEnabled) { state, track, mic -> state.withMedia(track, mic) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, JoinState.Idle())

    /** The camera preview, made on first use from the shared capturer. */
    private val previewTrack: VideoTrack by lazy {
        val provider = videoCapturerFactory.peerFactoryProvider
        val factory = provider.getPeerConnectionFactory()
        val capturer = videoCapturerFactory.capturer
        val source = factory.createVideoSource(capturer.isScreencast).also { previewSource = it }
        capturer.initialize(videoCapturerFactory.surfaceTextureHelper, provider.context, source.capturerObserver)
        factory.createVideoTrack("staging_video", source)
    }
    private var previewSource: VideoSource? = null
    private var capturing = false

    fun setMicStateToActive(active: Boolean) {
        micEnabled.value = active
    }

    fun setVideoStateToActive(active: Boolean) {
        videoEnabled.value = active
        if (active) startPreview() else stopPreview()
    }

    fun toggleMic() = setMicStateToActive(!micEnabled.value)

    fun toggleCamera() = setVideoStateToActive(!videoEnabled.value)

    /** Looks the call of [permanentCode] up; a guest then waits on the name entry. */
    fun getCallInfo(permanentCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            GetCallInfoLambda(this@StagingAreaViewModel, permanentCode)()
            if (callSource.value == CallSource.EXTERNAL && workspaceId != null) {
                progress.value = JoinState.Joining(JoinStep.INITIALIZING)
            }
        }
    }

    /** The user may join as themselves: the call's participants are shown by name and avatar. */
    suspend fun handleLocalCall(call: AlriliaCall, permanentCode: String) {
        workspaceId = call.workspaceId
        callId = call.id
        val users = usersRepository.getUsers().first().associateBy { it.details.userId }
        val participants = call.participants.mapNotNull { participant ->
            val status = participant.status ?: return@mapNotNull null
            val user = users[participant.workspaceUserId]
            CallParticipantInfo(participant.workspaceUserId, status, user?.details?.avatar, user?.details?.name)
        }
        progress.value = JoinState.Connected(participants)
    }

    fun handleFailure(failure: Failure) = postFailure(failure)

    private fun startPreview() {
        if (capturing) return
        val track = previewTrack
        videoCapturerFactory.capturer.startCapture(PREVIEW_WIDTH, PREVIEW_HEIGHT, PREVIEW_FPS)
        capturing = true
        localTrack.value = CallTrack.WebRtcTrack(
            mirror = true,
            keepRatio = true,
            track = track,
            config = videoCapturerFactory.peerFactoryProvider.eglBaseContext,
        )
    }

    private fun stopPreview() {
        if (capturing) {
            videoCapturerFactory.capturer.stopCapture()
            capturing = false
        }
        localTrack.value = null
    }

    override fun onCleared() {
        stopPreview()
        previewSource?.let { source ->
            previewTrack.dispose()
            source.dispose()
            previewSource = null
        }
        super.onCleared()
    }

    companion object {
        const val PREVIEW_WIDTH = 1280
        const val PREVIEW_HEIGHT = 720
        const val PREVIEW_FPS = 30
    }
}
