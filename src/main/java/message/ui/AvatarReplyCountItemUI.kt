/*
 * Avatar-family entry holding a reply count and a participant-avatars flag.
 */
package message.ui

data class AvatarReplyCountItemUI(
    val replyCount: Int,
    val hasParticipantAvatars: Boolean
) : AvatarUI
