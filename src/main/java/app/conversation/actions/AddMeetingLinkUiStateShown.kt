/*
 * Resets the meeting-link UI state to null through the view model's state flow.
 */
package app.conversation.actions

class AddMeetingLinkUiStateShown(private val viewModel: AddMeetingLinkViewModel) {
	suspend operator fun invoke() {
		viewModel.uiState.emit(null)
	}
}
