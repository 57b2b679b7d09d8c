/*
 * Requests a permanent meeting link for the current workspace and stores the outcome in the view
 * model's UI state. It replaces the whole state each time, so a success clears an earlier error.
 */
package app.conversation.actions

import app.feature.handlers.Either

internal suspend fun addMeetingLinkContinuation(viewModel: AddMeetingLinkViewModel) {
    // Without a workspace ID it returns early and leaves the state untouched.
    val workspaceId = viewModel.workspaceContext.workspaceId() ?: return
    when (val result = viewModel.callsRepository.createPermanentLink(workspaceId)) {
        is Either.Success -> {
            viewModel.uiState.value = AddMeetingLinkUiState(
                meetingLink = result.value.permanentLink
            )
        }
        is Either.Failure -> {
            viewModel.uiState.value = AddMeetingLinkUiState(
                errorMessage = com.alrilia.R.string.add_meeting_link_failed
            )
        }
    }
}
