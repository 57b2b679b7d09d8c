/*
 * Five parcelable singleton options. Because the class is sealed, a when over them is exhaustive,
 * and each option can travel in a Bundle.
 */
package scheduledmessages

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ScheduleOption : Parcelable {
    @Parcelize
    object OptionA : ScheduleOption()

    @Parcelize
    object OptionB : ScheduleOption()

    @Parcelize
    object OptionC : ScheduleOption()

    @Parcelize
    object OptionD : ScheduleOption()

    @Parcelize
    object OptionE : ScheduleOption()
}
