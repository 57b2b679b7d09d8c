package app.callback

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiPickerDialogFragment

internal class EmojiScrollListener(
    val fragment: EmojiPickerDialogFragment,
    val emojiContainer: EmojiContainer,
    val layoutManager: GridLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        val sectionAdapter = fragment.sectionAdapter
        val categories = emojiContainer.categoriesWithEmojiItems
        val layoutManager = layoutManager

        // Position of the first completely visible child, or -1 if there is none
        // A value of -1 is smaller than every category size, so it resolves to index 0.
        var itemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        var iteratedIndex = 0

        // Find the index of the category containing that position
        run outer@{
            // Example: sizes 10 and 20, position 15: 15 ≥ 10 leaves 5, and 5 < 20 gives index 1.
            // Past every category, the index ends at categories.size.
            categories.forEachIndexed { _, category ->
                if (itemPosition < category.emojiItems.size) {
                    return@outer
                }

                itemPosition -= category.emojiItems.size
                iteratedIndex++
            }
        }

        val selectedPosition = sectionAdapter.selectedPosition
        // Acts only when the section changes: both the old and new indices go to notifyItemChanged,
        // then the new one is stored.
        if (iteratedIndex != selectedPosition) {
            sectionAdapter.notifyItemChanged(selectedPosition)
            sectionAdapter.notifyItemChanged(iteratedIndex)
            sectionAdapter.selectedPosition = iteratedIndex
        }
    }
}
