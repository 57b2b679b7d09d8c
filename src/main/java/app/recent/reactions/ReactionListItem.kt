package app.recent.reactions

/**
 * One reaction of a message: the emoji, its short code, how many users gave it and their names.
 */
data class ReactionListItem(
    val unicodeEmoji: String,
    val userCount: Int,
    val shortCode: String,
    val names: String,
)
