/*
 * Passes a search input event on to the view model's editQueryEvents.
 */
package app.search

import com.alrilia.core.platform.SearchInputView.SearchEvent

suspend fun OnSearchOptionsContinuation(
    viewModel: SearchViewModel,
    searchOption: SearchEvent
) {
    viewModel.editQueryEvents.a(
        searchOption
    )
}
