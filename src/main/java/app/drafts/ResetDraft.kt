package app.drafts

import com.alrilia.feature.conversation.data.MessagesRepository

/**
 * Drops the draft with this id, or without an id the draft of the workspace, channel and thread,
 * so the next text or attachment starts a new draft.
 */
internal fun MessagesRepository.resetDraft(draftId: Long?, workspaceId: String, threadId: String?, channelId: String?) {
    if (draftId != null) draftsDao.deleteBlockById(draftId)
    else draftsDao.deleteBlocks(channelId, workspaceId, threadId)
}
