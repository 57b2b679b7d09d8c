/*
 * Turns showBotsState on whenever invoked, whatever users are selected.
 */
package newmessage

import com.alrilia.feature.newmessage.NewConversationViewModel

class SearchInputFocusContinuation(private val viewModel: NewConversationViewModel) {
    suspend operator fun invoke() {
        viewModel.showBotsState.value = true
    }
}
