/*
 * Actions a message row sends to its owner: taps on links, mentions and interactive items, adding
 * and removing reactions, opening the thread, editing, retrying, voting in polls, long press and
 * emoji choice. Message-level actions receive the row's UiMessageItem.
 */
package app.conversation.message

import app.conversation.actions.UiMessageItem
import app.emoji.picker.EmojiItem
import message.ui.ContentType
import app.conversation.SharedMessageItem
import app.richtext2.MentionResult
import call.queue.QueueEvent

interface MessageActionListener {
    fun onInteractiveItemClick(item: MentionResult)
    fun onUrlClick(text: String, type: ContentType)
    fun onMentionClick(item: SharedMessageItem)
    fun onReactionAdd(item: UiMessageItem, reactionType: EmojiItem)
    fun onReactionRemove(item: UiMessageItem, reactionType: EmojiItem)
    fun onThreadClick(message: UiMessageItem)
    fun onTextEdit(item: UiMessageItem, newText: CharSequence)
    fun onMessageRetry(item: UiMessageItem)
    fun onPollVote(item: QueueEvent)
    fun onMessageLongPress(item: UiMessageItem)
    fun onEmojiSelect(item: UiMessageItem, emojiName: String?)
}
