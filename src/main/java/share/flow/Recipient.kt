/*
 * Carries a channel id and name identifying one recipient.
 */
package share.flow

data class Recipient(
    val channelId: String,
    val name: String,
)
