/*
 * Sorts draft message items in descending timestamp order by handing the second item's timestamp
 * to compareValues first.
 */
package app.draft

import com.alrilia.feature.home.drafts_and_scheduled.items.DraftMessageItem

// Orders drafts newest first
class TimestampComparator<T> : Comparator<DraftMessageItem> {
    override fun compare(
        o1: DraftMessageItem,
        o2: DraftMessageItem
    ): Int {
        return compareValues(o2.timestamp, o1.timestamp)
    }
}
