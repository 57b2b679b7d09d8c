/*
 * Sorts items newest first by comparing timestamp strings lexically, second against first.
 */
package app.conversation.di

class DescendingTimestampComparator : Comparator<DirectMessageItem> {
    override fun compare(o1: DirectMessageItem?, o2: DirectMessageItem?): Int {
        return o2!!.timestamp.compareTo(o1!!.timestamp)
    }
}
