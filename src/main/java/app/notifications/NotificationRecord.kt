package app.notifications

/**
 * The last action recorded for a notification id (a channel or thread root) and the time of the
 * message or update that set it.
 */
data class NotificationRecord(
    val id: String,
    val type: Type,
    val timestampMilli: Long,
) {
    enum class Type {
        SHOW_NOTIFICATION,
        CLEAR_NOTIFICATION,
    }
}
