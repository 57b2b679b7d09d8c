/*
 * Summarises a thread's replies: their count, the last reply and mark times, and the participants'
 * avatars.
 */
package threads

data class ThreadInfoItem(
    val lastMarkTimestamp: Long,
    val replyCount: Int,
    val lastReplyTimestamp: Long,
    val participantAvatars: List<String>
)
