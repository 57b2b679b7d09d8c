/*
 * Finds the thread root of the message that owns the selected file and emits MessageDetails with
 * it. The local repository is checked first, and a server request is made only when it has no
 * stored message.
 */
package com.alrilia.feature.fenvaro.ui

import app.feature.handlers.Either
import kotlinx.coroutines.flow.first
import app.messages2.GetMessageRemoteCoroutine
import app.annotations2.safeWebRequest

internal suspend fun replyToMessage(viewModel: FilePreviewViewModel) {
    val file = viewModel.selectedFileState.first() ?: return
    val ownerId = file.ownerId ?: return

    // A stored message maps to its threadRootId, or to its own messageId when that root is null or
    // blank.
    val localThreadRootId = viewModel.messagesRepository.getMessage(ownerId)?.let { entity ->
        entity.threadRootId?.takeIf { it.isNotBlank() } ?: entity.messageId
    }
    if (localThreadRootId != null) {
        viewModel.uiEvents.emit(FilePreviewEvent.MessageDetails(localThreadRootId))
        return
    }

    // Not stored locally, so the message is fetched from the server
    val remoteResponse = safeWebRequest(
        GetMessageRemoteCoroutine(
            messagesRepository = viewModel.messagesRepository,
            userId = viewModel.requireUserId(),
            workspaceId = viewModel.currentFileId,
            messageId = ownerId
        )
    )

    if (remoteResponse is Either.Success) {
        val remoteMessage = remoteResponse.getSuccess()
        // With no threadRootInfo the reply's rootId is used, falling back to ownerId; otherwise
        // ownerId itself is the root. A failed request emits nothing.
        val remoteThreadRootId = if (remoteMessage.threadRootInfo == null) {
            remoteMessage.threadReplyInfo?.rootId ?: ownerId
        } else {
            ownerId
        }
        viewModel.uiEvents.emit(FilePreviewEvent.MessageDetails(remoteThreadRootId))
    }
}
