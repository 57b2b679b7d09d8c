/*
 * Marks one user typing in a channel; removal matches all three fields.
 */
package typing

data class TypingEvent(
    val timestamp: Long,
    val userId: String,
    val channelId: String
)
