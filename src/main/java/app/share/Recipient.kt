/*
 * Value pairing a channel id with the name shown in the recipient field.
 */
package app.share

data class Recipient(
    val channelId: String,
    val name: String
)
