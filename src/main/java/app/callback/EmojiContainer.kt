/*
 * Iterates the rows of all categories in category order; each iterator call copies them into a new
 * list, so the result is a snapshot.
 */
package app.callback

internal data class EmojiContainer(
    val categoriesWithEmojiItems: List<EmojiCategory>
) : Iterable<EmojiMarker> {

    override fun iterator(): Iterator<EmojiMarker> {
        val entries = mutableListOf<EmojiMarker>()
        categoriesWithEmojiItems.forEach { category ->
            for (emojiItem in category.emojiItems) {
                entries.add(emojiItem)
            }
        }
        return entries.iterator()
    }
}
