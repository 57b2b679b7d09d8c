package app.signup.workspace

import result.Either

class CreateWorkspaceCoroutine(
    private val viewModel: CreateWorkspaceNameViewModel,
    private val leadId: String,
    private val workspaceName: String,
) {

    suspend operator fun invoke() {
        with (viewModel) {
            // On success the string result is published to workspaceState; on failure postFailure
            // is called and the state keeps its old value.
            when (val result = createWorkspaceUseCase.run(CreateWorkspaceNameUseCase.Params(leadId, workspaceName))) {
                is Either.Right -> {
                    workspaceState.value = result.value
                }
                is Either.Left -> {
                    postFailure(result.value)
                }
            }
        }
    }
}
