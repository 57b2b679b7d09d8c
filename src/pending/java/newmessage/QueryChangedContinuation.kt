/*
 * Stores a new search query in searchQueryState. When the query is non-blank, the selected users
 * are first passed through toItemsUnselected.
 */
package newmessage

import kotlinx.coroutines.flow.update
import com.alrilia.feature.newmessage.NewConversationViewModel

class QueryChangedContinuation(private val viewModel: NewConversationViewModel, private val query: String) {
    suspend operator fun invoke() {
        // Whitespace-only input such as "  " skips this step.
        if (query.isNotBlank()) {
            viewModel.selectedUsersState.update {
                NewConversationViewModel.toItemsUnselected(viewModel, viewModel.selectedUsersState.value)
            }
        }
        viewModel.searchQueryState.update { query }
    }
}
