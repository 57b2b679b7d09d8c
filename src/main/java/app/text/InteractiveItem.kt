package app.text

/**
 * A clickable part of a message text: a mention, a channel or a link. value holds the id of the
 * user, group or channel, or the url.
 */
class InteractiveItem(
    @JvmField val type: Type,
    @JvmField val value: String,
) {
    val id: String
        get() = value

    // Java dispatchers switch on the ordinal, so the order stays as it is.
    enum class Type {
        USER,
        USER_GROUP,
        BROADCAST,
        CHANNEL,
        URL,
        UNKNOWN,
    }
}
