/*
 * Actions a search message row reports to its event callback, each carrying the ids, URL, file or
 * item the receiver needs to act on.
 */
package com.alrilia.feature.home.search.recents_and_messages

import com.alrilia.feature.conversation.FileItem
import app.text.InteractiveItem
import message.ui.ContentType

sealed class RecentsAndMessagesAction {
    data class OnLinkPreviewClick(
        val url: String,
        val type: ContentType
    ) : RecentsAndMessagesAction()

    data class OnLinkPreviewLongClick(
        val url: String,
        val type: ContentType
    ) : RecentsAndMessagesAction()

    data class OnAuthorClick(val authorId: String) : RecentsAndMessagesAction()
    data class OnFileClick(val fileItem: FileItem) : RecentsAndMessagesAction()
    data class OnInteractiveItemClick(val interactiveItem: InteractiveItem) : RecentsAndMessagesAction()
    /**
     * rootMessageId is the thread root id, and is null when the message is not in a thread.
     */
    data class OnMessageClick(
        val messageId: String,
        val channelId: String,
        val rootMessageId: String?
    ) : RecentsAndMessagesAction()
}
