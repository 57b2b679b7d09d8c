/*
 * Saves a filter item's entity id as a recent query through the fragment's view model, and ignores
 * items without an entity.
 */
package app.di.factories

import com.alrilia.feature.search.filters.FiltersFragment

internal class FilterQueryObserver(
    private val fragment: FiltersFragment
) : (SearchFilterItem) -> Unit {
    override fun invoke(query: SearchFilterItem) {
        val viewModel = fragment.filtersViewModel
        query.entity?.let { viewModel.saveFilterQueryAsRecent(it.id) }
    }
}
