/*
 * Participant2 tile for a screen share, whose video track is never null.
 */
package ei.participant

import calls.MediaTrack

data class ScreenShareData(
    override val id: String,
    override val name: String?,
    override val videoTrack: MediaTrack
) : Participant2
