/*
 * Pairs one reaction code with how many users reacted with it.
 */
package reactions

data class ReactionWithUserCount(
    val userCount: Int,
    val code: String,
)
