/*
 * Parcelable screen state whose defaults read the current clock at construction to derive two
 * preset times, with the custom section off, suggestions loading and the schedule button disabled.
 */
package app.schedule

import android.os.Parcelable
import app.calls.scope.DateTimeUtils
import app.drafts.OtherMember
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.RecurrenceEndItem
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.RecurrenceSuggestionItem
import kotlinx.parcelize.Parcelize
import java.util.Calendar

@Parcelize
data class ScheduleUiState(
    val tomorrowAt9: Long = Calendar.getInstance().apply {
        timeInMillis = DateTimeUtils.currentEpochMillis()
        /**
         * Rolls to the next calendar day in the default zone, then sets hour 9 and minute 0; e.g.
         * Tuesday 22:30 becomes Wednesday 9:00.
         */
        add(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 9)
        set(Calendar.MINUTE, 0)
    }.timeInMillis,
    val mondayAt9: Long = Calendar.getInstance().apply {
        timeInMillis = DateTimeUtils.currentEpochMillis()
        val currentDayOfWeek = get(Calendar.DAY_OF_WEEK)
        // The result is always a later Monday: on a Monday it skips a full week, and otherwise
        // Thursday (5) gives (2 - 5 + 7) % 7 = 4 days.
        val daysUntilMonday = if (currentDayOfWeek == Calendar.MONDAY) {
            7
        } else {
            (Calendar.MONDAY - currentDayOfWeek + 7) % 7
        }
        add(Calendar.DAY_OF_MONTH, daysUntilMonday)
        set(Calendar.HOUR_OF_DAY, 9)
        set(Calendar.MINUTE, 0)
    }.timeInMillis,
    val isCustomSectionSelected: Boolean = false,
    val selectedDateTimeMillis: Long = DateTimeUtils.currentEpochMillis(),
    val isDateTimeValid: Boolean = true,
    val isLoadingRecurrenceSuggestions: Boolean = true,
    val recurrenceSuggestionSelected: RecurrenceSuggestionItem = RecurrenceSuggestionItem.default,
    val recurrenceEndSelected: RecurrenceEndItem = RecurrenceEndItem.Never,
    val isScheduleMessageButtonEnabled: Boolean = false,
    val isRescheduling: Boolean = false,
    val otherMember: OtherMember? = null,
) : Parcelable
