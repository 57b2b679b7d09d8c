/*
 * For each emitted reminder, asks the fragment's callbacks to set it, with a new
 * ThreadsFragmentReminderHandler for that fragment as the listener.
 */
package com.alrilia.feature.threads.ui

import com.alrilia.feature.conversation.remind_me.MessageReminder
import kotlinx.coroutines.flow.FlowCollector

class ReminderCollector(
  private val fragment: ThreadsFragment,
) : FlowCollector<MessageReminder> {

  override suspend fun emit(reminder: MessageReminder) {
    val listener = ThreadsFragmentReminderHandler(fragment = fragment)
    fragment.callbacks.setReminder(reminder = reminder, listener = listener)
  }
}
