/*
 * Holds what one call participant's tile shows: identity, avatar, microphone, camera and
 * screen-share tracks, and pin, speaking, hand and reaction state. Two builders turn a user's
 * details into a starting tile. Every field is a val, so any update needs a new instance, for
 * example through copy.
 */
package participant

import call.model.CallTrack
import app.callback.EmojiItem
import app.entities.UserDetailsEntity

/**
 * The generated equals and hashCode cover all thirteen fields, tracks and timestamps included, so
 * a new lastSpokeAt gives an unequal value.
 */
data class ParticipantData(
    override val id: String,
    override val name: String?,
    val avatar: String?,
    val isMicrophoneEnabled: Boolean,
    override val videoTrack: CallTrack?,
    val screenShareVideoTrack: CallTrack?,
    val isPinned: Boolean,
    val isSpeaking: Boolean,
    val lastSpokeAt: Long,
    val joinedAt: Long,
    val isLocalParticipant: Boolean,
    val isHandRaised: Boolean,
    val reaction: EmojiItem?
) : Participant2 {

    /**
     * fromUser takes app.entity.UserDetailsEntity, a different type from the imported app.entities
     * one that Factory accepts.
     */
    companion object {
        /** The tile of [user] before any media of the call is known. */
        fun fromUser(user: app.entity.UserDetailsEntity, localParticipant: Boolean): ParticipantData =
            ParticipantData(
                id = user.userId,
                name = user.name,
                avatar = user.avatarFullSize,
                isMicrophoneEnabled = true,
                videoTrack = null,
                screenShareVideoTrack = null,
                isPinned = false,
                isSpeaking = false,
                lastSpokeAt = 0,
                joinedAt = 0,
                isLocalParticipant = localParticipant,
                isHandRaised = false,
                reaction = null
            )
    }

    object Factory {
        /**
         * Gives the same start as fromUser: id, name and avatar from the user, microphone on, no
         * tracks, zero timestamps, and only isLocalParticipant chosen by the caller.
         */
        fun fromUserDetails(
            userDetails: UserDetailsEntity,
            localParticipant: Boolean
        ): ParticipantData =
            ParticipantData(
                id = userDetails.userId,
                name = userDetails.name,
                avatar = userDetails.avatarFullSize,
                isMicrophoneEnabled = true,
                videoTrack = null,
                screenShareVideoTrack = null,
                isPinned = false,
                isSpeaking = false,
                lastSpokeAt = 0,
                joinedAt = 0,
                isLocalParticipant = localParticipant,
                isHandRaised = false,
                reaction = null
            )
    }
}
