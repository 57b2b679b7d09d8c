/*
 * Turns CallHandler callbacks from message rows into RecentsAndMessagesAction events sent on
 * viewModel.actionEvents. Four callbacks forward: a shared file becomes a file click, the started
 * and ended url callbacks become long-click and click on a link preview, and an updated
 * interactive item becomes an interactive-item click.
 */
package com.alrilia.feature.home.search.recents_and_messages

import app.emoji.EmojiItem
import app.messages.listeners.CallEvent
import app.messages.listeners.CallHandler
import app.richtext.TypedBlock
import app.text.InteractiveItem
import com.alrilia.feature.conversation.FileItem
import com.alrilia.feature.conversation.data.SourceType
import message.ui.ContentType

class SearchRecentsListener(private val viewModel: RecentsAndMessagesAdapter) : CallHandler {

    override fun onFileShared(fileItem: FileItem) {
        viewModel.actionEvents.send(RecentsAndMessagesAction.OnFileClick(fileItem))
    }

    override fun onCallStarted(url: String, type: ContentType) {
        viewModel.actionEvents.send(RecentsAndMessagesAction.OnLinkPreviewLongClick(url, type))
    }

    override fun onCallEnded(url: String, type: ContentType) {
        viewModel.actionEvents.send(RecentsAndMessagesAction.OnLinkPreviewClick(url, type))
    }

    /**
     * Left empty, like the emoji, event, clearing and cancelling callbacks below, so these
     * notifications send no action.
     */
    override fun onCallRequested(
        messageId: String,
        callId: String?,
        sourceType: SourceType,
        interactiveBlockElement: TypedBlock,
    ) {
    }

    override fun onCallUpdated(interactiveItem: InteractiveItem) {
        viewModel.actionEvents.send(RecentsAndMessagesAction.OnInteractiveItemClick(interactiveItem))
    }

    override fun onMessageUpdated(item: EmojiItem) {
    }

    override fun onMessageReceived(item: EmojiItem) {
    }

    override fun onEvent(event: CallEvent) {
    }

    override fun onCallsCleared() {
    }

    override fun onCallCancelled() {
    }
}
