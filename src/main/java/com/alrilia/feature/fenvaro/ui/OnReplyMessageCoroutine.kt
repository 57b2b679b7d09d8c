/*
 * Works out which thread to open for the selected file's message and emits MessageDetails with
 * that id. It returns without emitting when no file is selected or the file has no message id. The
 * local repository is tried first. A remote request is made only when the message is not stored
 * locally, and a failed request emits nothing.
 */
package com.alrilia.feature.fenvaro.ui

import kotlinx.coroutines.flow.first
import result.Result
import app.injection.safeWebRequest

/**
 * Send user to the thread view of selected file
 *
 * 1. Get root message id of the selected file's message, locally or remotely
 * 2. Emit MessageDetails with that rootMessageId
 */
class OnReplyMessageCoroutine(
    private val viewModel: FilePreviewViewModel
) {
    suspend operator fun invoke() {
        val file = viewModel.selectedFileState.first() ?: return
        val messageId = file.messageId ?: return
        val entity = viewModel.messagesRepository.getMessage(messageId)
        if (entity != null) {
            // A blank threadRootId means the message is itself the root, so its own id is used.
            val rootId = if (entity.threadRootId.isBlank()) entity.messageId else entity.threadRootId
            viewModel.eventChannel.emit(FilePreviewAction.MessageDetails(rootId))
        } else {
            val repository = viewModel.messagesRepository
            val url = viewModel.requireFileId()
            val teamId = viewModel.currentFileId
            val result = safeWebRequest {
                repository.getMessageRemote(
                    url = url,
                    teamId = teamId,
                    messageId = messageId
                )
            }
            if (result is Result.Success) {
                val message = result.data
                viewModel.eventChannel
                    .emit(
                        if (message.threadRootInfo != null || message.threadReplyInfo == null) FilePreviewAction.MessageDetails(messageId)
                        else FilePreviewAction.MessageDetails(message.threadReplyInfo.rootId)
                    )
            }
        }
    }
}
