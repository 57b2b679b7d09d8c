/*
 * Writes the picked hour, on the 24-hour clock, and minute into the selected time, then reruns
 * validation.
 */
package app.remind

import com.alrilia.feature.conversation.remind_me.dialog.RemindMeViewModel
import java.util.Calendar

fun RemindMeViewModel.remindTimeSelected(hour: Int, minute: Int) {
   selectedTime.value = selectedTime.value.apply {
       set(Calendar.HOUR_OF_DAY, hour)
       set(Calendar.MINUTE, minute)
   }

    validateSelectedTime()
}
