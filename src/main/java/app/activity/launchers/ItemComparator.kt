/*
 * Orders elements by MediaItem.timeStamp, newest first; every element must be a MediaItem or the
 * cast throws ClassCastException.
 */
package app.activity.launchers

import app.conversation.MediaItem

class ItemComparator<T> : Comparator<T> {
    // Newest first
    override fun compare(
        o1: T,
        o2: T
    ): Int {
        // Passing o2 before o1 reverses ascending order, so timeStamp 200 sorts ahead of 100.
        return compareValues((o2 as MediaItem).timeStamp, (o1 as MediaItem).timeStamp)
    }
}
