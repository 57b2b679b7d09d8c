/*
 * Sealed tile type with an id, optional name and video track.
 */
package participant

import call.model.CallTrack

sealed interface Participant2 {

    val id: String
    val name: String?
    val videoTrack: CallTrack?
}
