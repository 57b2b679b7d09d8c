package com.alrilia.feature.home.search.filters

import androidx.fragment.app.Fragment

/** The row of filter chips above the search results. */
class SearchFilterChipsFragment : Fragment() {
    companion object {
        /** Back stack the filter chip screens are added under; clearing it leaves the filters UI. */
        const val MAIN_SEARCH_FILTERS_UI_BACKSTACK_NAME = "MAIN_SEARCH_FILTERS_UI"
    }
}
