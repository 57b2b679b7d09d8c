/*
 * Callable factory that bundles the sharing, screen sharing, mute, camera facing and local
 * participant id values into a LocalState, the shape CombinedFlow reads from its fifth flow.
 */
package calls.group

import io.livekit.android.room.track.CameraPosition

internal class LocalParticipantState {

    suspend operator fun invoke(
        sharing: Boolean,
        screenSharing: Boolean,
        muted: Boolean,
        cameraFacing: CameraPosition,
        localParticipantId: String?
    ) = LocalState(sharing, screenSharing, muted, cameraFacing, localParticipantId)
}
