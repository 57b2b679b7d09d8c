package calls.group

import app.callback.EmojiItem
import app.calls.model.CallStatus
import app.calls.model.CallType
import call.model.CallData
import call.model.CallTrack
import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import participant.Participant2
import participant.ParticipantData
import participant.ScreenShareData

/*
 * The group call's names for the parts of a call snapshot (see CombinedFlow).
 */

/**
 * The tile of [participant]: [isLargeView] marks the local user, [isLocal] the pinned participant,
 * [isFront] mirrors the front camera, [isScreenSharing] keeps the video's ratio, and only with
 * [shouldUpdateTracks] does the tile get its camera video.
 */
fun buildParticipantItem(
    participant: Participant,
    isSpeaking: Boolean = false,
    isFront: Boolean = false,
    isScreenSharing: Boolean = false,
    room: Room,
    isLargeView: Boolean = false,
    isLocal: Boolean = false,
    isHandRaised: Boolean = false,
    isReacted: EmojiItem? = null,
    shouldUpdateTracks: Boolean = false,
): ParticipantData = participant.buildParticipantItem(
    isSpeaking = isSpeaking,
    isPinned = isLocal,
    isMirrored = isFront,
    keepVideoTrackRatio = isScreenSharing,
    config = room,
    isLocal = isLargeView,
    isHandRaised = isHandRaised,
    emoji = isReacted,
    videoIsEnabled = shouldUpdateTracks,
)

/** The shared screen of participant [sid]; a local share has no track to show. */
fun ScreenShareData(sid: String, name: String?, screenShareVideoTrack: CallTrack?, isLocal: Boolean) =
    ScreenShareData(id = sid, name = name, videoTrack = screenShareVideoTrack, isLocalShare = isLocal)

/** A group call's snapshot; a call without a link yet has an empty one. */
fun CallData(
    id: String,
    callStatus: CallStatus,
    callLink: String?,
    callType: CallType,
    localParticipant: Participant2,
    remoteParticipants: List<Participant2>,
    pinnedVideoTrack: Participant2?,
    handRaisedUserIds: List<String>,
    isRecording: Boolean,
    activeUserId: String,
    activeWorkspaceId: String,
) = CallData(
    callId = id,
    callStatus = callStatus,
    callLink = callLink.orEmpty(),
    callType = callType,
    localParticipant = localParticipant,
    participants = remoteParticipants,
    pinnedOrScreenShare = pinnedVideoTrack,
    raisedHandIds = handRaisedUserIds,
    isRecording = isRecording,
    activeUserId = activeUserId,
    activeWorkspaceId = activeWorkspaceId,
)
