/*
 * Orders message rows by message id using compareValues, casting both arguments to
 * MessageWithAuthorEmbedded whatever T is.
 */
package app.notifications2

import app.channel.embedded.MessageWithAuthorEmbedded
import java.util.Comparator

class MessageIdComparator<T> : Comparator<T> {
    override fun compare(
        o1: T,
        o2: T
    ): Int = compareValues(
        (o1 as MessageWithAuthorEmbedded).message.id,
        (o2 as MessageWithAuthorEmbedded).message.id
    )
}
