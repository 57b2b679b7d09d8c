/*
 * Emoji row marker that wraps one EmojiItem for the picker grid.
 */
package app.callback

internal data class EmojiValueItem(val emoji: EmojiItem) : EmojiMarker
