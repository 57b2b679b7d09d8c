/*
 * Orders drafts newest first. The arguments are swapped in compareValues, so a larger timestamp
 * sorts earlier.
 */
package app.drafts.ui

import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftMessageItem

internal class TimestampComparator : Comparator<DraftMessageItem> {
    override fun compare(o1: DraftMessageItem, o2: DraftMessageItem): Int {
        return compareValues(o2.timestamp, o1.timestamp)
    }
}
