/*
 * Deletes each given draft file in turn through the use case, and does nothing when no workspace
 * id is set.
 */
package app.drafts

import app.conversation.files.TempFileItem

internal suspend fun DraftMessageViewModel.deleteFilesSuspend(files: List<TempFileItem>) {
    val workspaceId = workspaceId ?: return
    files.forEach { file ->
        deleteDraftFileUseCase.run(
            DeleteDraftFileUseCase.Params(
                file.uploadJobId, file.remoteFileId, workspaceId
            )
        )
    }
}
