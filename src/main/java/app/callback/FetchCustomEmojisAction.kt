/*
 * Requests custom emojis for the active workspace, passing an empty id when none is active.
 */
package app.callback

internal class FetchCustomEmojisAction(
    private val viewModel: EmojiViewModel
) {
    suspend fun fetch() {
        val workspaceId = viewModel.workspaceContext.getActiveWorkspaceId().orEmpty()
        viewModel.emojiRepository.fetchCustomEmojis(workspaceId)
    }
}
