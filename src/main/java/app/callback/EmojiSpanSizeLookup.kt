/*
 * Gives each grid position its span count by finding the marker at that position in the
 * container's flattened categories.
 */
package app.callback

import androidx.recyclerview.widget.GridLayoutManager

internal class EmojiSpanSizeLookup(private val container: EmojiContainer): GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        var listPosition = position
        // The loop subtracts each category's size until the position fits; with sizes 3 and 5,
        // position 4 becomes index 1 of the second category.
        val rowItem = container.categoriesWithEmojiItems.asSequence().mapNotNull { category ->
            if (listPosition < category.emojiItems.size) {
                return@mapNotNull category.emojiItems[listPosition]
            }
            listPosition -= category.emojiItems.size
            return@mapNotNull null
        }.firstOrNull()

        // Category names take 7 spans, emojis a single one
        return when (rowItem) {
            is EmojiCategoryNameItem -> 7
            is EmojiValueItem -> 1
            null -> 0
        }
    }
}
