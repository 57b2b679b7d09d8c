/*
 * Immutable value holding a user's id, display name and avatar string.
 */
package user

data class User(
    val userId: String,
    val name: String,
    val avatar: String
)
