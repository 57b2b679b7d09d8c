/*
 * Defines the closed set of participant events, each a ParticipantEvent subclass that carries the
 * participant it concerns and is also an m_2, so it can be passed to BroadcastEventBus.postEvent.
 * Only constructor parameters declared with val become readable properties; the rest, such as the
 * publication of TrackPublished or the sid of TrackSidChanged, are accepted but not kept. Because
 * the class is sealed, code that reacts to these events can cover every subclass in an exhaustive
 * when.
 */
package livekit.events

import androidx.datastore.preferences.protobuf.m_2
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.a_2
import io.livekit.android.room.participant.e_2
import io.livekit.android.room.participant.h_2
import livekit.track.LocalTrackPublication
import livekit.track.RemoteTrackPublication
import livekit.track.Track
import livekit.track.TrackModels
import livekit.track.TrackPublication
import livekit.transcription.TranscriptionSegment

/**
 * Subclasses that redeclare participant with override val narrow its static type, for example to
 * a_2 or h_2, while the others just pass it on to this constructor.
 */
sealed class ParticipantEvent(open val participant: Participant) : m_2(0) {
    class TrackPublished(override val participant: a_2, publication: RemoteTrackPublication) :
        ParticipantEvent(participant)

    class TrackSubscribed(override val participant: a_2, publication: RemoteTrackPublication) :
        ParticipantEvent(participant)

    class TrackUnpublished(override val participant: a_2, publication: RemoteTrackPublication) :
        ParticipantEvent(participant)

    class DataReceived(
        override val participant: h_2,
        data: ByteArray
    ) : ParticipantEvent(participant)

    class TrackMuted(
        participant: Participant,
        publication: TrackPublication
    ) : ParticipantEvent(participant)
    class TrackUnmuted(participant: Participant, publication: TrackPublication) :
        ParticipantEvent(participant)
    class LocalTrackUnpublished(
        override val participant: h_2,
        val publication: LocalTrackPublication
    ) : ParticipantEvent(participant)

    class LocalTrackPublished(
        override val participant: h_2,
        val publication: LocalTrackPublication
    ) : ParticipantEvent(participant)
    class AttributesChanged(
        participant: Participant,
        attributes: LinkedHashMap<String, String>,
        val oldAttributes: Map<String, String>
    ) : ParticipantEvent(participant) {
        /**
         * The LinkedHashMap argument is held as this same instance under the read-only Map type,
         * so its insertion order is kept and later changes made through the original map show
         * through here.
         */
        val attributes: Map<String, String> = attributes
    }

    /**
     * All three arguments are kept as properties, so a listener can read the publication together
     * with its new streamState.
     */
    class TrackStreamStateChanged(
        override val participant: Participant,
        val publication: TrackPublication,
        val streamState: Track.StreamState
    ) : ParticipantEvent(participant)

    class SpeakingChanged(participant: Participant) : ParticipantEvent(participant)
    class ConnectionQualityChanged(
        override val participant: Participant,
        quality: e_2,
        prevQuality: e_2
    ) : ParticipantEvent(participant)

    class TrackMutedChanged(
        override val participant: h_2,
        val publication: LocalTrackPublication,
        mute: Boolean
    ) : ParticipantEvent(participant)

    class LocalTrackStateChanged(
        override val participant: h_2,
        publication: LocalTrackPublication,
        track: Track
    ) : ParticipantEvent(participant)

    class RemoteTrackStateChanged(
        override val participant: h_2,
        publication: LocalTrackPublication,
        track: Track
    ) : ParticipantEvent(participant)

    class TrackSidChanged(
        override val participant: h_2,
        localTrackInfo: TrackModels.TrackInfo,
        sid: String
    ) : ParticipantEvent(participant)

    class TranscriptionsReceived(
        override val participant: Participant,
        val transcriptions: List<TranscriptionSegment>
    ) : ParticipantEvent(participant)

    class MetadataChanged(participant: Participant, prevMetadata: String?) :
        ParticipantEvent(participant)

    class IdentityChanged(participant: Participant, prevIdentity: String?) :
        ParticipantEvent(participant)
}
