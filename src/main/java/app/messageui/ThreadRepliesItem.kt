package app.messageui

/**
 * The replies row under a thread root: the reply count, the times of the last reply and of the
 * last edit, and the avatars of those who replied.
 */
data class ThreadRepliesItem(
    val replyTimeMilli: Long,
    val replies: Int,
    val updatedAtMilli: Long,
    val replyAvatarUrls: List<String>
) : ListItem
