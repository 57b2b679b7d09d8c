/*
 * Persists the current input as a draft. Empty text with no attachments deletes any existing
 * draft. An existing draft without a local id is updated. Otherwise a new draft is created,
 * directly when no thread id is known, or after first requesting one from the API.
 */
package app.draft

import app.drafts.isEmpty
import com.alrilia.feature.conversation.data.MessageText

internal suspend fun DraftMessageManager.handleDraftSuspend(
        threadId: String?,
        messageText: MessageText,
        isThread: Boolean
    ) {
        val messageId = messageTextState.value
        // A passed threadId is also stored in threadIdState, so later calls without one reuse it.
        val tid = if (threadId != null) {
            this.threadIdState.value = threadId
            threadId
        } else {
            threadIdState.value
        }
        if (messageText.isEmpty() && attachments.isEmpty()) {
            if (messageId != null) {
                deleteDraftMessage(messageId, changed = true)
            }
        } else if (messageId != null && localDraftId?.isNotBlank() != true) {
            updateDraft(messageId, messageText, isThread, false)
        } else if (tid.isNullOrBlank()) {
            createDraft(messageText, isThread)
        } else {
            val createDraftDTO = tempMessagesRepository.api.createDraft(workspaceId, tid, channelIdState.value)
            // A null response, or a draft that carries a localId, falls back to createDraft.
            if (createDraftDTO != null && createDraftDTO.localId == null) {
                val draftId = createDraftDTO.id
                updateDraft(draftId, messageText, isThread, true)
            } else {
                createDraft(messageText, isThread)
            }
        }
    }
