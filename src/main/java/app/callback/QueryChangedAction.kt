/*
 * Normalizes a query by trimming and lowercasing it before storing it in the view model.
 */
package app.callback

internal class QueryChangedAction(
    private val viewModel: EmojiViewModel,
    private val query: String,
) {
    suspend fun run() {
        viewModel.queryState.value = query.trim().lowercase()
    }
}
