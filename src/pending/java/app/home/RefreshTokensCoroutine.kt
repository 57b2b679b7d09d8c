/*
 * Suspends while the view model refreshes tokens for its secondary workspaces.
 */
package app.home

internal class RefreshTokensCoroutine(
    private val viewModel: WorkspaceViewModel
) {
    suspend fun run() {
        viewModel.refreshTokenForSecondaryWorkspaces()
    }
}
