/*
 * Value holder pairing a selected epoch-millisecond time with a recurrence type and end rule.
 */
package app.schedule

import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.RecurrenceEndItem

data class RescheduleState(
    val selectedDateTimeMillis: Long,
    val recurrenceTypeSelected: String,
    val recurrenceEndSelected: RecurrenceEndItem
)
