/*
 * Pairs a user's details with the emoji of their custom status; either part may be null.
 */
package app.channel.embedded

import app.entities.EmojiEntity
import app.entities.UserDetailsEntity

data class UserWithCustomStatus(
    val user: UserDetailsEntity?,

    val customStatusEmojiEntity: EmojiEntity?,
) {
    override fun toString(): String =
        "UserWithCustomStatusEmbedded(user=$user, customStatusEmojiEntity=$customStatusEmojiEntity)"
}
