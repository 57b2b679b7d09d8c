/*
 * Sends a query string to the fragment's host activity through applyQuery, and does nothing when
 * that activity is not a SearchActivity.
 */
package app.di.factories

import com.alrilia.feature.search.SearchActivity
import com.alrilia.feature.search.filters.FiltersFragment

internal class SearchQueryNavigator(
    private val fragment: FiltersFragment
) : (String) -> Unit {
    override fun invoke(query: String) {
        val activity = fragment.requireActivity() as? SearchActivity
        activity?.applyQuery(query)
    }
}
