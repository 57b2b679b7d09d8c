package app.calls.direct

import app.calls.domain.CallEventsReceiver
import com.alrilia.feature.calls.model.events.CallIceCandidatesAddedEvent
import com.alrilia.feature.calls.model.events.CallSdpUpdatedEvent
import com.alrilia.feature.calls.model.events.IceCandidate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import livekit.org.webrtc.SessionDescription
import signaling.SdpType
import app.feature.handlers.Either

/** The ICE candidates the other side of a 1:1 call sends. */
internal val CallEventsReceiver.iceCandidates: Flow<List<IceCandidate>>
    get() = events.filterIsInstance<CallIceCandidatesAddedEvent>().map { it.iceCandidates }

/**
 * The session descriptions the other side of a 1:1 call sends: the sender's entry of each update
 * carries the kind (offer or answer) and the text.
 */
internal val CallEventsReceiver.remoteSdp: Flow<SessionDescription>
    get() = events.filterIsInstance<CallSdpUpdatedEvent>().mapNotNull { event ->
        val sdp = event.participants.firstOrNull { it.userId == event.sender }?.sdp ?: return@mapNotNull null
        val text = sdp.sdp ?: event.sessionDescription ?: return@mapNotNull null
        val type = if (sdp.type == SdpType.ANSWER) SessionDescription.Type.ANSWER else SessionDescription.Type.OFFER
        SessionDescription(type, text)
    }

/** The WebRTC kind of a session description of this type. */
internal fun SdpType.getSessionDescriptionType(): SessionDescription.Type =
    if (this == SdpType.ANSWER) SessionDescription.Type.ANSWER else SessionDescription.Type.OFFER

/** What a failed request failed with. */
internal val <L> Either.Left<L>.failure: L get() = value
