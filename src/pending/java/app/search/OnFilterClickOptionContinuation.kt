/*
 * Passes the chosen filter option to the view model's editEvents.
 */
package app.search

import app.search.callbacks.SearchFilterAction2

suspend fun OnFilterClickOptionContinuation(
    viewModel: SearchViewModel,
    filterOption: SearchFilterAction2
) {
    viewModel.editEvents.a(filterOption)
}
