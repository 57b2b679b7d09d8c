/*
 * Converts LiveKit participants into the app's call models. Participant metadata is parsed from
 * JSON with one lazily built Moshi adapter, and tracks are looked up by source. Those results then
 * fill ParticipantData items for display and CallParticipantInfo entries for joins. Building an
 * item for the local participant first writes the camera mute state, so any track read afterwards
 * sees that new state.
 */
package calls.group

import com.alrilia.feature.calls.group.ParticipantMetadata
import app.calls.model.CallParticipantInfo
import app.calls.model.ParticipantStatus
import app.callback.EmojiItem
import call.model.CallTrack
import participant.ParticipantData
import com.squareup.moshi.Moshi
import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import io.livekit.android.room.track.LocalTrackPublication

/**
 * The adapter is built on first use and then reused by every later parse.
 */
private val metadataParser = lazy { Moshi.Builder().build().adapter(ParticipantMetadata::class.java) }

fun parseMetadata(rawMetadata: String): ParticipantMetadata? {
    // Malformed JSON, or any other exception from parsing, yields null instead of propagating.
    return runCatching {
        metadataParser.value.fromJson(rawMetadata)
    }.getOrNull()
}

fun Participant.getMetadata(): ParticipantMetadata? {
    // A participant with no metadata string returns null without touching the parser.
    val rawMetadata = this.metadata ?: return null
    return parseMetadata(rawMetadata)
}

// Returns the video track for the source only while its publication is not muted.
fun Participant.getTrackBySource(source: Track.Source): VideoTrack? {
    // A missing publication, a muted one, or a track that is not a VideoTrack all give null.
    return getTrackPublication(source)?.let {
        if (!it.muted) it.track as? VideoTrack else null
    }
}

/**
 * This only changes publications that cast to LocalTrackPublication. On a remote participant both
 * casts fail and nothing happens. The camera is left as it is.
 */
fun Participant.muteLocalTracks() {
    (getTrackPublication(Track.Source.MICROPHONE) as? LocalTrackPublication)?.muted = true
    (getTrackPublication(Track.Source.SCREEN_SHARE) as? LocalTrackPublication)?.muted = true
}

/**
 * Build a ParticipantData item from a LiveKit Participant.
 */
fun Participant.buildParticipantItem(
    isSpeaking: Boolean = false,
    isPinned: Boolean = false,
    isMirrored: Boolean = false,
    keepVideoTrackRatio: Boolean = false,
    config: Room,
    isLocal: Boolean = false,
    isHandRaised: Boolean = false,
    emoji: EmojiItem? = null,
    videoIsEnabled: Boolean = false,
): ParticipantData {
    val metadata = getMetadata()
    // Only for the local participant, the camera publication is updated with videoIsEnabled before any
    // track is read, so building an item changes that publication's state.
    if (this is LocalParticipant) {
        val camPub = getTrackPublication(Track.Source.CAMERA) as? LocalTrackPublication
        if (camPub != null) {
            camPub.muted = !videoIsEnabled
        }
    }
    // A missing identity becomes an empty id. A missing microphone publication counts as disabled.
    // joinedAt is multiplied by 1000, so 5 becomes 5000, and it falls back to 0.
    return ParticipantData(
        id = identity?.value ?: "",
        name = metadata?.fallbackName,
        avatar = metadata?.fallbackAvatar,
        isMicrophoneEnabled = !(getTrackPublication(Track.Source.MICROPHONE)?.muted ?: true),
        videoTrack =
            if (!videoIsEnabled) {
                // With video disabled, no camera track is attached even if one is published.
                null
            } else {
                // Pinning forces the ratio to be kept, so isPinned=true with
                // keepVideoTrackRatio=false still passes true.
                getTrackBySource(Track.Source.CAMERA)?.let {
                    CallTrack.LiveKitTrack(
                        room = config,
                        track = it,
                        mirrored = isMirrored,
                        keepVideoTrackRatio = keepVideoTrackRatio || isPinned,
                    )
                }
            },
        screenShareVideoTrack =
            getTrackBySource(Track.Source.SCREEN_SHARE)?.let {
                // Screen share ignores videoIsEnabled, is never mirrored and always keeps its
                // ratio.
                CallTrack.LiveKitTrack(
                    room = config,
                    track = it,
                    mirrored = false,
                    keepVideoTrackRatio = true,
                )
            },
        isSpeaking = isSpeaking,
        isPinned = isPinned,
        isLocalParticipant = isLocal,
        isHandRaised = isHandRaised,
        reaction = emoji,
        lastSpokeAt = lastSpokeAt ?: 0,
        joinedAt = participantInfo?.joinedAt?.times(1000) ?: 0,
    )
}

fun Participant.buildJoinedInfo(): CallParticipantInfo {
    val metadata = getMetadata()
    return CallParticipantInfo(
        userId = identity!!.value,
        status = ParticipantStatus.JOINED,
        avatar = metadata?.fallbackAvatar,
        name = metadata?.fallbackName,
    )
}
