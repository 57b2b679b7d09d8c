package app.jumpto

/**
 * User item shown in the jump-to user list,
 * with just the fields the list needs.
 */
data class JumpToUser(
    val userId: String,
    val name: String,
    val avatar: String,
)
