/*
 * Calls the view model's searchInOffState with 0 and null.
 */
package app.search

suspend fun SearchInOffStateContinuation(
    viewModel: SearchViewModel
) {
    viewModel.searchInOffState(
        0, null
    )
}
