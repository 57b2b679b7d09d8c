/*
 * Shared flag that tells whether emoji support has loaded; it stays false until it is set.
 */
package app.text

object EmojiState {
    var emojiLoaded: Boolean = false
}
