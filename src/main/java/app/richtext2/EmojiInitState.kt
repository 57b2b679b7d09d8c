/*
 * Global flag for whether emoji loading succeeded; starts false until the callback reports.
 */
package app.richtext2

internal object EmojiInitState {
    var initialized: Boolean = false
}
