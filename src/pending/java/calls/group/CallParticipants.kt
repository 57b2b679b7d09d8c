/*
 * Turns a call participant's state into UI models: ParticipantData for the group grid and
 * CallParticipantInfo for joined participants. Both take display name and avatar from the
 * participant's JSON metadata, parsed by one shared lazy parser. A camera or screen-share track is
 * included only when its publication exists, is unmuted and holds a VideoSource.
 */
package calls.group

import app.calls.model.CallParticipantInfo
import app.calls.model.ParticipantStatus
import app.di.calls.CallsSession
import calls.MediaTrack
import ei.participant.ParticipantData
import com.alrilia.feature.calls.group.ParticipantMetadata
import json.JsonMapper
import rtc.ParticipantState
import track.VideoSource
import track.VideoTrackHandle

/**
 * Built on first use and then reused by every parse; Kotlin's default lazy is synchronized, so
 * concurrent first calls build it once.
 */
private val metadataParser = lazy { JsonMapper(JsonMapper.Builder()).adapter(ParticipantMetadata::class.java) }

/** Parse metadata json into [ParticipantMetadata]. */
internal fun ParticipantState.parseMetadata(): ParticipantMetadata? =
    metadata?.let { metadataParser.value.fromJson(it) }

/**
 * Find the publication for the given [source] and return its track if it is
 * a [VideoSource] that is not muted.
 */
internal fun ParticipantState.findVideoTrack(source: VideoTrackHandle.TrackSource): VideoSource? =
    publication(source)?.takeIf { !it.isMuted() }?.track() as? VideoSource

/**
 * Build the participant based on [isLocalParticipant], [isSelected]
 * and [parseMetadata] infos.
 */
internal fun ParticipantState.buildParticipant(
    isSelected: Boolean = false,
    isLocalParticipant: Boolean = false,
    mirror: Boolean = false,
    forceKeepRatio: Boolean = false,
    config: CallsSession,
    isPinned: Boolean = false,
    isHidden: Boolean = false,
): ParticipantData {
    // Null when the participant has no metadata string, which leaves name and avatar null.
    val metadata = parseMetadata()
    // The mic counts as on only when a microphone publication exists and is unmuted. A null id
    // becomes an empty string, and joinedAt is multiplied by 1000, so 5 becomes 5000.
    return ParticipantData(
        userId = id() ?: "",
        fullName = metadata?.fallbackName,
        avatar = metadata?.fallbackAvatar,
        isMicOn = !(publication(VideoTrackHandle.TrackSource.MICROPHONE)?.isMuted() ?: true),
        video = findVideoTrack(VideoTrackHandle.TrackSource.CAMERA)?.let {
            // The local participant's camera always keeps its ratio, whatever forceKeepRatio says.
            MediaTrack.LiveKitTrack(
                config,
                it,
                mirror,
                forceKeepRatio || isLocalParticipant
            )
        },
        screenSharing = findVideoTrack(VideoTrackHandle.TrackSource.SCREEN_SHARE)?.let {
            // Screen shares are never mirrored, even when mirror is true.
            MediaTrack.LiveKitTrack(
                config,
                it,
                mirror = false,
                isVideo = true
            )
        },
        isThisUser = isLocalParticipant,
        isSelected = isSelected,
        lastSpeakMillis = lastSpokeAt ?: 0,
        joinMillis = participantInfo?.joinedAt?.times(1000) ?: 0,
        isPinned = isPinned,
        isHidden = isHidden,
    )
}

internal fun ParticipantState.toJoinedParticipant(): CallParticipantInfo {
    val metadata = metadata?.let { metadataParser.value.fromJson(it) }
    // id()!! throws on a null id, where buildParticipant falls back to an empty string.
    return CallParticipantInfo(
        userId = id()!!,
        status = ParticipantStatus.JOINED,
        avatarUrl = metadata?.fallbackAvatar,
        name = metadata?.fallbackName
    )
}
