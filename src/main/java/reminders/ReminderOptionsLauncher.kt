/*
 * Shows a remind-me options dialog for a message and reports the chosen reminder through one
 * callback. A non-custom option is reported at once with its type, while the custom option opens a
 * time and date picker whose time passes through CustomTimeCallback and MessageReminderCallback to
 * that same callback.
 */
package reminders

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.alrilia.feature.conversation.remind_me.MessageReminder
import com.alrilia.feature.conversation.remind_me.MessageReminder.ReminderType
import com.alrilia.feature.conversation.remind_me.dialog.RemindMeOptionsDialogFragment
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog

class ReminderOptionsLauncher {
    /**
     * Must be set before showReminderOptions is called; while it is null nothing is shown.
     */
    var fragmentManager: FragmentManager? = null

    fun showReminderOptions(
        messageReminder: MessageReminder,
        onReminderSelected: (MessageReminder) -> Unit
    ) {
        val fm = fragmentManager ?: return
        val dialog = RemindMeOptionsDialogFragment()
        dialog.onOptionSelected = { reminderType ->
            if (reminderType == ReminderType.CUSTOM) {
                val callback = MessageReminderCallback(onReminderSelected)
                // Read again when the option is picked, so if it was cleared in the meantime the
                // picker is not shown.
                fragmentManager?.let { fm ->
                    TimeAndDatePickerDialog().apply {
                        arguments = (
                            bundleOf(
                                "ARG_SHOULD_USE_TABS" to true,
                                "ARG_CALENDAR" to null,
                                "ARG_USE_MATERIAL_CALENDAR" to false
                            )
                        )
                        onDateSelectedListener = CustomTimeCallback(messageReminder, callback)
                        show(fm, "time_and_date_picker")
                    }
                }
            } else {
                // Only the type changes; reminderAt keeps the given reminder's value.
                val reminder = messageReminder.copy(reminderType = reminderType)
                onReminderSelected(reminder)
            }
        }
        dialog.show(fm, "remind_me_options_dialog")
    }
}
