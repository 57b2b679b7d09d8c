/*
 * Passes each reminder it receives unchanged to the wrapped callback.
 */
package reminders

import com.alrilia.feature.conversation.remind_me.MessageReminder

class MessageReminderCallback(
  private val callback: (MessageReminder) -> Unit
) : (MessageReminder) -> Unit {
  override fun invoke(msgReminder: MessageReminder) {
    callback.invoke(msgReminder)
  }
}
