/*
 * Calls the view model's searchInOnState with 0 and null.
 */
package app.search

suspend fun SearchInOnStateContinuation(
    viewModel: SearchViewModel
) {
    viewModel.searchInOnState(
        0, null
    )
}
