/*
 * A closed set of five parcelable singleton schedule choices, so a when over ScheduleOption can
 * cover all cases without else.
 */
package app.scheduled

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ScheduleOption : Parcelable {
    @Parcelize
    object DefaultOption : ScheduleOption()
    @Parcelize
    object CustomOption : ScheduleOption()
    @Parcelize
    object DailyOption : ScheduleOption()
    @Parcelize
    object WeeklyOption : ScheduleOption()
    @Parcelize
    object MonthlyOption : ScheduleOption()
}
