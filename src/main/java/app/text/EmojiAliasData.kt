package app.text

/**
 * Holds one emoji alias, its image source, and whether it is animated.
 */
class EmojiAliasData(
    val alias: String,
    val emojiDrawableSrc: String,
    val animated: Boolean
)
