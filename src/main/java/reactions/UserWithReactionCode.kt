/*
 * Pairs a stored user with the code of the emoji that user reacted with.
 */
package reactions

import com.alrilia.feature.database.embedded.User

data class UserWithReactionCode(
    val user: User,
    val reactionCode: String
)
