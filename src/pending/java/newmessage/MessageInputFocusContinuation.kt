/*
 * On each invoke, turns showBotsState on exactly when selectedUsersState holds no users.
 */
package newmessage

import com.alrilia.feature.newmessage.NewConversationViewModel

class MessageInputFocusContinuation(private val viewModel: NewConversationViewModel) {
    suspend operator fun invoke() {
        val showBots = viewModel.selectedUsersState.value.isEmpty()
        viewModel.showBotsState.value = showBots
    }
}
