/*
 * Thread summary for a message: reply count, last reply and mark timestamps, and participant
 * avatars.
 */
package message.ui

data class ThreadRepliesUI(
    val lastMarkTimestamp: Long,
    val replyCount: Int,
    val lastReplyTimestamp: Long,
    val participantsAvatars: List<AvatarUI>
)
