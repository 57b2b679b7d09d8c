/*
 * Sorts scheduled message items by timestamp, earliest first, using Kotlin's compareValues.
 */
package app.schedule

import app.scheduling.ScheduledMessageItem
import java.util.Comparator

class ScheduleTimeComparator<T> : Comparator<ScheduledMessageItem> {
    override fun compare(a: ScheduledMessageItem, b: ScheduledMessageItem): Int {
        return compareValues(a.timestamp, b.timestamp)
    }
}
