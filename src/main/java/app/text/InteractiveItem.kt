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

    /** The type of the item (the same as type). */
    val kind: Type
        get() = type

    /** The id or url the item points at (the same as value). */
    val target: String
        get() = value

    /** True for a private or archived target the reader cannot open (its label's flag). */
    var inactive: Boolean = false
        private set

    // Java dispatchers switch on the ordinal, so the order stays as it is.
    enum class Type {
        USER,
        USER_GROUP,
        BROADCAST,
        CHANNEL,
        URL,
        UNKNOWN,
    }

    companion object {
        /**
         * The item of a mention or link; mentionLabels maps an id to its label and its inactive
         * flag, and an id without a label counts as active.
         */
        fun of(
            kind: Type,
            target: String,
            mentionLabels: Map<String, Pair<String, Boolean>>,
        ): InteractiveItem = InteractiveItem(kind, target).also {
            it.inactive = mentionLabels[target]?.second ?: false
        }
    }
}
