/*
 * Date-picker callback that takes the day from the picked timestamp, read in UTC, while keeping
 * the hour and minute already in the supplied Calendar. It forwards the merged millis to the
 * dialog and then dismisses the picker. With no calendar, the raw timestamp is forwarded
 * unchanged.
 */
package app.remindme

import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog
import java.util.Calendar
import java.util.TimeZone

/**
 * Callback for the date picked event, used to copy hours and minutes when
 * the user changes the date
 */
class DatePickedCallback(
    private val calendar: Calendar?,
    private val dialog: TimeAndDatePickerDialog
) : (Long) -> Unit {
    override fun invoke(timestamp: Long) {
        var copiedTimestamp = timestamp
        if (calendar != null) {
            val dayCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            dayCalendar.timeInMillis = timestamp
            val dayYear = dayCalendar.get(Calendar.YEAR)
            val dayMonth = dayCalendar.get(Calendar.MONTH)
            val dayDay = dayCalendar.get(Calendar.DAY_OF_MONTH)
            // Calendar.set(year, month, day) leaves the hour and minute fields as they were.
            calendar.set(dayYear, dayMonth, dayDay)
            copiedTimestamp = calendar.timeInMillis
        }
        dialog.onDateSelected(copiedTimestamp)
        dialog.dismissPicker()
    }
}
