package app.recurrence

import app.calls.scope.DateTimeUtils
import app.workspace.UserIdStore
import app.workspace.WorkspacePreferences
import com.alrilia.R
import java.util.Calendar
import javax.inject.Inject

/**
 * Formats the dates in the recurrence texts of scheduled messages, in the workspace time zone.
 */
class RecurrenceTextFormatter @Inject constructor(val workspacePreferences: WorkspacePreferences) {

    /**
     * The days of the week in Calendar.DAY_OF_WEEK order, Sunday first.
     */
    enum class Weekday(val calendarIndex: Int) {
        SUNDAY(Calendar.SUNDAY),
        MONDAY(Calendar.MONDAY),
        TUESDAY(Calendar.TUESDAY),
        WEDNESDAY(Calendar.WEDNESDAY),
        THURSDAY(Calendar.THURSDAY),
        FRIDAY(Calendar.FRIDAY),
        SATURDAY(Calendar.SATURDAY),
    }

    /**
     * The names of the first four weeks of a month, by week index 0 to 3.
     */
    val ordinalStringIds: List<Int> = listOf(
        R.string.ordinal_first,
        R.string.ordinal_second,
        R.string.ordinal_third,
        R.string.ordinal_fourth,
    )

    /**
     * The date of [date]: month and day for a yearly recurrence, else with the weekday too.
     */
    fun format(date: Long, recurrenceType: String?): String =
        DateTimeUtils.formatWithPattern(
            if (recurrenceType == "ANNUALLY") "MMMM d" else "EEE, MMM d",
            date,
            workspacePreferences as UserIdStore
        )
}
