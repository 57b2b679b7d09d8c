/*
 * One call participant's state as an immutable Participant2. It holds the video and screen-share
 * tracks, the mic, pin, speaking, raised-hand and local flags, and the lastSpokeAt and joinedAt
 * times.
 */
package ei.participant

import calls.MediaTrack

data class ParticipantData(
    override val id: String,
    override val name: String?,
    val avatar: String?,
    val isMicrophoneEnabled: Boolean,
    override val videoTrack: MediaTrack?,
    val screenShareVideoTrack: MediaTrack?,
    val isPinned: Boolean,
    val isSpeaking: Boolean,
    val lastSpokeAt: Long,
    val joinedAt: Long,
    val isLocalParticipant: Boolean,
    val isHandRaised: Boolean
) : Participant2
