package app.richtext2

/**
 * A mention resolved against the workspace labels: the text to show and whether the target is
 * private to the reader.
 */
class MentionResult(
    @JvmField val id: String,
    @JvmField val type: MentionType,
    @JvmField val text: String,
    @JvmField val isPrivate: Boolean,
) {
    /** For a URL the id is the address itself. */
    val url: String
        get() = id

    enum class MentionType {
        USER,
        CHANNEL,
        USER_GROUP,
        BROADCAST,
        URL,
        UNKNOWN,
    }

    companion object {
        /**
         * labels maps an id to its label and its private flag. An id without a label shows the id
         * itself and counts as public.
         */
        fun create(
            name: String,
            type: MentionType,
            labels: Map<String, Pair<String, Boolean>>,
        ): MentionResult {
            val label = labels[name]
            val prefix = if (type == MentionType.CHANNEL) "#" else "@"
            val text = if (type == MentionType.URL) name else prefix + (label?.first ?: name)
            return MentionResult(name, type, text, label?.second ?: false)
        }
    }
}
