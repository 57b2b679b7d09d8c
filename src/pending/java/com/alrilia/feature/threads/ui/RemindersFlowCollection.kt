/*
 * Feeds each emitted reminder to one ReminderCollector until collection ends.
 */
package com.alrilia.feature.threads.ui

import com.alrilia.feature.conversation.remind_me.MessageReminder
import kotlinx.coroutines.flow.Flow

suspend fun Flow<MessageReminder>.collectReminders(
  fragment: ThreadsFragment,
) = collect(ReminderCollector(fragment))
