/*
 * Actions that message views send to their owner: taps on files, links, mentions, interactive
 * items, reactions, the thread, avatars and link previews, plus edit, retry, reply and long press.
 * ThreadRepliesViewHolder calls several of these and passes its root message wherever a message is
 * needed.
 */
package app.conversation.message

import app.conversation.actions.UiMessageItem
import app.emoji.picker.EmojiItem
import message.ui.ContentType
import app.conversation.SharedMessageItem
import app.richtext2.MentionResult

interface MessageCallbacks {
    fun onFileClick(message: UiMessageItem, fileId: String)
    fun onInteractiveItemClick(item: MentionResult)
    fun onUrlClick(text: String, type: ContentType)
    fun onMentionClick(item: SharedMessageItem)
    fun onReactionAdd(item: UiMessageItem, reactionType: EmojiItem)
    fun onReactionRemove(item: UiMessageItem, reactionType: EmojiItem)
    fun onThreadClick(item: UiMessageItem)
    fun onTextEdit(item: UiMessageItem, newText: CharSequence)
    fun onMessageLongPress(item: UiMessageItem)
    fun onMessageRetry(item: UiMessageItem)
    fun onLinkPreviewClick(url: CharSequence)
    fun onAvatarClick(profileId: String)
    fun onMessageReply(message: UiMessageItem)
}
