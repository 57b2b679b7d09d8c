/*
 * Opens the remind-me options dialog and returns the reminder, copied with the chosen option as
 * its reminder type.
 */
package app.events

import com.alrilia.feature.conversation.remind_me.MessageReminder
import com.alrilia.feature.conversation.remind_me.dialog.RemindMeOptionsDialogFragment
import androidx.fragment.app.Fragment

class ReminderDialogLauncher {

    /**
     * Despite its name, this holds a Fragment, whose child fragment manager hosts the dialog.
     * While it is null, showOptions does nothing.
     */
    var fragmentManager: Fragment? = null

    fun showOptions(messageReminder: MessageReminder, onSelected: (MessageReminder) -> Unit) {
        fragmentManager?.let {
            RemindMeOptionsDialogFragment().apply{
                onOptionSelected = { reminderOption ->
                    onSelected(messageReminder.copy(reminderType = reminderOption))
                }
            }.show(it.childFragmentManager, "remind_me_options_dialog")
        }
    }

}
