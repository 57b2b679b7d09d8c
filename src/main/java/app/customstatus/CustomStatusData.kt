/*
 * Holds one custom status: emoji code, text, expiration label, expiry timestamp and a fixed-time
 * flag.
 */
package app.customstatus

data class CustomStatusData(
    val emojiCode: String,
    val expiration: String,
    val expiresAt: Long,
    val status: String,
    val isFixedTime: Boolean = false
)
