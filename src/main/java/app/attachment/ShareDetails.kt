/*
 * Immutable value pairing a message id with the Long time it was shared.
 */
package app.attachment

data class ShareDetails(val messageId: String, val sharedAtMilli: Long)
