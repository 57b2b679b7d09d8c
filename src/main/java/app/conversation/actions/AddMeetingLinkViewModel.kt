/*
 * Holds the meeting-link UI state in a state flow that starts at null and that other classes set
 * directly, and exposes its two injected dependencies to the module.
 */
package app.conversation.actions

import app.ui.base.BaseViewModel
import app.workspace.WorkspacePreferences
import app.calls.repository.CallsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class AddMeetingLinkViewModel @Inject constructor(
	internal val workspaceContext: WorkspacePreferences,
	internal val callsRepository: CallsRepository
) : BaseViewModel() {

	val uiState = MutableStateFlow<AddMeetingLinkUiState?>(null)
}
