/*
 * Writes a picked year, month and day into the Calendar held by validatedTime, emits that same
 * instance again, then revalidates.
 */
package app.remindme

import com.alrilia.feature.conversation.remind_me.dialog.RemindMeViewModel
import java.util.Calendar

suspend fun RemindMeViewModel.applySelectedDate(year: Int, month: Int, day: Int) {
    val selectedTime = validatedTime.value
    selectedTime.set(Calendar.YEAR, year)
    selectedTime.set(Calendar.MONTH, month)
    selectedTime.set(Calendar.DAY_OF_MONTH, day)

    validatedTime.emit(selectedTime)
    validateSelectedTime()
}
