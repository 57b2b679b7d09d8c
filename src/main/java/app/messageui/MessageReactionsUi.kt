/*
 * Wraps a message's reaction emoji so they form one list item.
 */
package app.messageui

import app.emoji.picker.EmojiItem

data class MessageReactionsUi(
    val reactions: List<EmojiItem>
) : ListItem
