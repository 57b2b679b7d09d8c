package app.emoji.picker

import com.alrilia.feature.emoji.Emoji

/**
 * emoji is nullable, so a shortcode may have no resolved Emoji.
 */
data class EmojiItem(val shortcode: String, val count: Int, val isMine: Boolean, val emoji: Emoji?)

/** The reaction code of the item, as reactions are sent to the server. */
val EmojiItem.code: String get() = shortcode
