/*
 * Callback that passes a chosen MessageReminder to the fragment's conversationViewModel, reading
 * that view model at call time rather than at construction.
 */
package com.alrilia.feature.threads.ui

import com.alrilia.feature.conversation.remind_me.MessageReminder

class ThreadsFragmentReminderHandler(private val fragment: ThreadsFragment) : (MessageReminder) -> Unit {
    override fun invoke(reminder: MessageReminder) {
        fragment.conversationViewModel.setReminder(reminder)
    }
}
