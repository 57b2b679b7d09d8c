/*
 * Carries a message id with a reply count that may be null.
 */
package app.threads2

data class ReplyCountUpdate(val messageId: String, val repliesCount: Int?)
