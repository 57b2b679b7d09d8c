/*
 * Holds the created workspace's value in a flow that starts as null and is filled by a
 * CreateWorkspaceCoroutine run for each request.
 */
package app.signup.workspace

import app.ui.common2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class CreateWorkspaceNameViewModel constructor(
    internal val createWorkspaceUseCase: CreateWorkspaceNameUseCase
) : BaseViewModel() {

    internal val workspaceState = MutableStateFlow<String?>(null)

    suspend fun createWorkspace(leadId: String, workspaceName: String) {
        CreateWorkspaceCoroutine(this, leadId, workspaceName)()
    }
}
