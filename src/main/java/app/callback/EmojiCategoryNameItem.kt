/*
 * Header row marker that carries only the category name to display.
 */
package app.callback

internal data class EmojiCategoryNameItem(val name: String) : EmojiMarker
