/*
 * Receives taps and long taps on rows of the scheduled message list.
 */
package app.schedule

interface ScheduledMessageCallback {
    fun onItemClicked(item: ScheduledMessageItem)
    fun onItemLongClicked(item: ScheduledMessageItem)
}
