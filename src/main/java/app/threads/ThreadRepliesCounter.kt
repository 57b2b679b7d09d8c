/*
 * Pairs a reply count with the id of its message.
 */
package app.threads

internal data class ThreadRepliesCounter(
    val count: Int,
    val messageId: String
)
