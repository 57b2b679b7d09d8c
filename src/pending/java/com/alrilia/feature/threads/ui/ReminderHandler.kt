/*
 * Passes a chosen MessageReminder on to the fragment's conversation view model through
 * setReminder, as a function value.
 */
package com.alrilia.feature.threads.ui

import com.alrilia.feature.conversation.remind_me.MessageReminder

class ReminderHandler(
    private val fragment: ThreadsFragment
) : Function1<MessageReminder, Unit> {
    override operator fun invoke(reminder: MessageReminder) {
        val dv = ThreadsFragment.DEFAULT_VALUE
        fragment.conversationViewModel.setReminder(reminder)
    }

}
