/*
 * Deletes the pending upload files tied to one channel, scoped to the view model's current
 * workspace id.
 */
package app.drafts

internal class DeletePendingUploadFiles(
    private val viewModel: TempMessagesViewModel,
    private val channelId: String,
) {
    suspend operator fun invoke() {
        viewModel.uploadFileManager.deletePendingUploadFiles(
            wsId = viewModel.workspaceId,
            associatedId = channelId,
        )
    }
}
