/*
 * On invoke, replaces selectedUsersState with toItemsUnselected applied to its current value, the
 * same step QueryChangedContinuation runs for non-blank queries.
 */
package newmessage

import kotlinx.coroutines.flow.update
import com.alrilia.feature.newmessage.NewConversationViewModel

class SearchContainerClickContinuation(private val viewModel: NewConversationViewModel) {
    suspend operator fun invoke() {
        viewModel.selectedUsersState.update {
            NewConversationViewModel.toItemsUnselected(viewModel, viewModel.selectedUsersState.value)
        }
    }
}
