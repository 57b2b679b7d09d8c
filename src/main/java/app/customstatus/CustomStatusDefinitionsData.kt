/*
 * Pairs a status's emoji code, expiration and text with its CustomStatusType and an optional
 * EmojiItem, and can be used wherever a StatusItem is expected.
 */
package app.customstatus

import app.callback.EmojiItem
import app.customstatus2.CustomStatusType

data class CustomStatusDefinitionsData(val emojiCode: String,
    val expiration: String,
    val status: String,
    val statusType: CustomStatusType,
    val emoji: EmojiItem?
) : StatusItem
