package app.customstatus

import app.callback.EmojiItem

/**
 * emoji may be null while emojiCode is always set.
 */
data class CustomStatusDefinitionsData(val emojiCode: String,
    val expiration: String,
    val status: String,
    val statusType: StatusSource,
    val emoji: EmojiItem?
) : StatusItem
