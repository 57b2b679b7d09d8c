/*
 * A shared screen shown as its own tile, flagged when local.
 */
package participant

import call.model.CallTrack

data class ScreenShareData(
    override val id: String,
    override val name: String?,
    override val videoTrack: CallTrack?,
    val isLocalShare: Boolean
) : Participant2
