package reminders

import androidx.core.os.bundleOf
import androidx.fragment.app.r_2
import com.alrilia.feature.conversation.remind_me.MessageReminder
import com.alrilia.feature.conversation.remind_me.MessageReminder.ReminderType
import com.alrilia.feature.conversation.remind_me.dialog.RemindMeOptionsDialogFragment
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog

class ReminderOptionsLauncher {
    var fragmentManager: r_2? = null

    fun showReminderOptions(
        messageReminder: MessageReminder,
        onReminderSelected: (MessageReminder) -> Unit
    ) {
        // Without a fragment manager no dialog is shown and onReminderSelected never runs.
        val fm = fragmentManager ?: return
        val dialog = RemindMeOptionsDialogFragment()
        // CUSTOM opens a date and time picker first. Any other type is reported at once, with only
        // the type replaced.
        dialog.onOptionSelected = { reminderType ->
            if (reminderType == ReminderType.CUSTOM) {
                val callback = MessageReminderCallback(onReminderSelected)
                fragmentManager?.let { fm ->
                    TimeAndDatePickerDialog().apply {
                        P0(
                            bundleOf(
                                "ARG_SHOULD_USE_TABS" to true,
                                "ARG_CALENDAR" to null,
                                "ARG_USE_MATERIAL_CALENDAR" to false
                            )
                        )
                        // The picked time reaches onReminderSelected only through this chain,
                        // always as a CUSTOM reminder.
                        onDateSelected = CustomTimeCallback(messageReminder, callback)
                        a1(reports.X(), "time_and_date_picker")
                    }
                }
            } else {
                val reminder = messageReminder.copy(type = reminderType)
                onReminderSelected(reminder)
            }
        }
        dialog.a1(reports.X(), "remind_me_options_dialog")
    }
}
