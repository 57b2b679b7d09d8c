/*
 * Parcelable sealed set of ways a recurrence ends: never, after a count of occurrences, or at a
 * millisecond timestamp.
 */
package com.alrilia.feature.home.drafts_and_scheduled.recurrence.data

import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Calendar
import kotlinx.parcelize.Parcelize

@Keep
sealed interface RecurrenceEndItem : Parcelable {

    @Parcelize
    data object Never : RecurrenceEndItem

    @Parcelize
    data class Occurrences(val count: Int = 1) : RecurrenceEndItem

    /**
     * The default end time is the current time when the object is constructed.
     */
    @Parcelize
    data class SpecificDate(val timeMillis: Long = Calendar.getInstance().timeInMillis) :
        RecurrenceEndItem
}
