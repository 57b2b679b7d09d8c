/*
 * Sealed call-tile contract: an id, a nullable name and a nullable video track.
 */
package ei.participant

import calls.MediaTrack

sealed interface Participant2 : calls.participant.CallTile {
    val id: String
    val name: String?
    val videoTrack: MediaTrack?
}
