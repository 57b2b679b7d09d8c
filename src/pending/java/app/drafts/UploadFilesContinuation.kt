/*
 * Gathers thread, draft and message state from the view model and starts a file upload, storing
 * the returned job id in scheduledTextOverride.
 */
package app.drafts

import android.net.Uri

suspend fun uploadFiles(viewModel: TempMessagesViewModel, filePaths: List<Uri>, alsoSendToChannel: Boolean) {
    val uploadFileManager = viewModel.uploadFileManager
    val currentThreadParentId = viewModel.threadParentId
    val currentThreadRootId = viewModel.threadRootId
    // A draft is requested only while the composer is in draft mode.
    val isDraft = viewModel.selectedChannelState.value is ComposerMode.Draft
    val drafts = viewModel.draftMessageManager
    
    viewModel.scheduledTextOverride = uploadFileManager.uploadFiles(
        filePaths = filePaths,
        channelId = currentThreadParentId,
        threadRootId = currentThreadRootId,
        shouldCreateDraft = isDraft,
        alsoSendToChannel = alsoSendToChannel,
        draftMessageText = drafts.messageTextState.value,
        messageText = drafts.editableText?.let { drafts.messageTextFormatter.toMessageText(it) },
        sharedMessageTargetWorkspaceId = viewModel.mentionText
    )
}
