/*
 * Collects reminders only while the receiver's view lifecycle is at least minActiveState.
 * repeatOnLifecycle suspends until that lifecycle is destroyed.
 */
package com.alrilia.feature.threads.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.alrilia.feature.conversation.remind_me.MessageReminder
import kotlinx.coroutines.flow.Flow

suspend fun Fragment.collectReminders(
  flow: Flow<MessageReminder>,
  fragment: ThreadsFragment,
  minActiveState: Lifecycle.State,
) = viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
  flow.collectReminders(fragment = fragment)
}
