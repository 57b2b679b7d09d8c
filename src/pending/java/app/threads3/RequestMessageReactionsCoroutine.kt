/*
 * Sends the message id paired with the emoji shortcode on refreshRequests.
 */
package app.threads3

import app.conversation.actions.UiMessageItem
import app.emoji.EmojiItem

suspend fun ThreadsViewModel.requestMessageReactions(message: UiMessageItem, reaction: EmojiItem) {
    refreshRequests.send(message.id to reaction.shortcode)
}
