package app.drafts

import app.attachments.TempFileItem
import app.files.usecase.DeleteFileUseCase

internal class DeleteTempFile(
    private val viewModel: TempMessagesViewModel,
    private val tempFile: TempFileItem,
) {
    suspend operator fun invoke() {
        val uploadFileManager = viewModel.uploadFileManager
        // Params are positional: upload job id, remote file id, then workspace id, so keep this
        // order.
        val params = DeleteFileUseCase.Params(
            tempFile.uploadJobId,
            tempFile.remoteFileId,
            viewModel.workspaceId,
        )
        uploadFileManager.deleteFileUseCase.execute(params)
    }
}
