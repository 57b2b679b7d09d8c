package channel.data

/**
 * Which messages of a channel notify the user; stored and sent by constant name.
 */
enum class NotificationLevel {
    EVERYTHING,
    ALL_MENTIONS,
    USER_MENTION,
    NOTHING
}
