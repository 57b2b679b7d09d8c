/*
 * Puts a tapped filter item's text into the search activity's input, with the cursor at the end,
 * and shows the keyboard.
 */
package app.di.factories

import app.ui.showKeyboard
import com.alrilia.feature.search.SearchActivity
import com.alrilia.feature.search.filters.FiltersFragment

internal class FilterChipClickHandler(
    private val fragment: FiltersFragment
) : (SearchFilterItem) -> Unit {
    override fun invoke(filter: SearchFilterItem) {
        // Returns without changes when the host activity is not a SearchActivity.
        val activity = fragment.requireActivity() as? SearchActivity ?: return
        val binding = activity.binding

        val text = filter.text
        val query = when {
            text.startsWith("from:") -> "from:@"
            text.startsWith("in:") -> "in:#"
            else -> text
        }

        binding.input.apply {
            setText(query)
            // The cursor goes after the last character, for example at index 6 for "from:@".
            setSelection(this.text.length)
            showKeyboard()
        }
    }
}
