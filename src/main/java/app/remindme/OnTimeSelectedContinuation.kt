/*
 * Sets the picked hour and minute on the Calendar held by validatedTime, emits that instance
 * again, then revalidates.
 */
package app.remindme

import com.alrilia.feature.conversation.remind_me.dialog.RemindMeViewModel
import java.util.Calendar

suspend fun RemindMeViewModel.applySelectedTime(hour: Int, minute: Int) {
    val selectedTime = validatedTime.value
    selectedTime.set(Calendar.HOUR_OF_DAY, hour)
    selectedTime.set(Calendar.MINUTE, minute)

    validatedTime.emit(selectedTime)
    validateSelectedTime()
}
