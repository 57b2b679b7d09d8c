/*
 * Turns a picked time into a copy of the reminder with the CUSTOM type and that time, passed to
 * the callback.
 */
package reminders

import com.alrilia.feature.conversation.remind_me.MessageReminder
import com.alrilia.feature.conversation.remind_me.MessageReminder.ReminderType

class CustomTimeCallback(
  private val reminder: MessageReminder,
  private val callback: (MessageReminder) -> Unit,
) : (Long) -> Unit {
  override fun invoke(time: Long) {
    callback(reminder.copy(reminderType = ReminderType.CUSTOM, reminderAt = time))
  }
}
