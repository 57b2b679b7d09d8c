package calls.group

import io.livekit.android.room.track.CameraPosition

/**
 * The local user's side of a group call: camera on ([sharing]), screen shared, microphone muted,
 * the camera side in use, and the participant pinned on the large tile.
 */
data class LocalState(
    val sharing: Boolean,
    val screenSharing: Boolean,
    val muted: Boolean,
    val cameraFacing: CameraPosition,
    val localParticipantId: String?
)
