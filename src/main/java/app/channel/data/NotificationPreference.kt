package app.channel.data

/**
 * Which messages of a channel notify the user; stored and sent by constant name.
 */
enum class NotificationPreference {
    EVERYTHING,
    ALL_MENTIONS,
    USER_MENTION,
    NOTHING
}
