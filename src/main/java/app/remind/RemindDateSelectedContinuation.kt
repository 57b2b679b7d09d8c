/*
 * Writes the picked year, month and day into the selected time, then reruns validation.
 */
package app.remind

import com.alrilia.feature.conversation.remind_me.dialog.RemindMeViewModel

fun RemindMeViewModel.remindDateSelected(year: Int, month: Int, day: Int) {
    selectedTime.value = selectedTime.value.apply {
        set(year, month, day)
    }

    validateSelectedTime()
}
