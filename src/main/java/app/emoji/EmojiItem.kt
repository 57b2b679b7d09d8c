/*
 * Pairs a shortcode and count with an ownership flag and an optional emoji.
 */
package app.emoji

data class EmojiItem(
    val shortcode: String,
    val count: Int,
    val isMine: Boolean,
    val emoji: app.callback.EmojiItem?
)
