/*
 * Orders message-with-author entries by ascending messageId, comparing the two ids with
 * compareValues.
 */
package notifications

import app.chat.embedded.MessageWithAuthorEmbedded

internal class MessageIdComparator : Comparator<MessageWithAuthorEmbedded> {
    override fun compare(a: MessageWithAuthorEmbedded, b: MessageWithAuthorEmbedded) = compareValues(
        a.message.messageId,
        b.message.messageId
    )
}
