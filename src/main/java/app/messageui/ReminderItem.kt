package app.messageui

/**
 * The reminders set on a message, shown together as one row.
 */
data class ReminderItem(
    val reminders: List<MessageReminderUi>
) : ListItem
