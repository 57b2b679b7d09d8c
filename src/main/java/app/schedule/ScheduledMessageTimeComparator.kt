/*
 * Orders scheduled messages by send time, earliest first. Each argument is cast, so other types
 * throw ClassCastException.
 */
package app.schedule

import java.util.Comparator

class ScheduledMessageTimeComparator<T> : Comparator<T> {
    override fun compare(item1: T, item2: T) = compareValues((item1 as ScheduledMessageItem).timestamp,
            (item2 as ScheduledMessageItem).timestamp)
}
