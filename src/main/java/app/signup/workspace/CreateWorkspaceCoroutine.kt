/*
 * Runs the view model's create-workspace use case once and hands the outcome back to that view
 * model, either as state or as a failure.
 */
package app.signup.workspace

import result.Result

class CreateWorkspaceCoroutine(
    private val viewModel: CreateWorkspaceNameViewModel,
    private val leadId: String,
    private val workspaceName: String,
) {

    suspend operator fun invoke() {
        with (viewModel) {
            when (val result = createWorkspaceUseCase.execute(CreateWorkspaceNameUseCase.Params(leadId, workspaceName))) {
                is Result.Success -> {
                    // A success sets the flow's value, so collectors receive the new string.
                    workspaceState.value = result.b
                }
                is Result.Failure -> {
                    postFailure(result.a)
                }
            }
        }
    }
}
