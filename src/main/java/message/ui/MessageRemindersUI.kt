/*
 * Groups a message's reminders into one SearchableFields value.
 */
package message.ui

data class MessageRemindersUI(
    val list: List<MessageReminderUI>
) : SearchableFields
