/*
 * Turns a tap on any attachment into a tap on its whole scheduled message through the adapter's
 * callback; long taps do nothing.
 */
package app.schedule

import app.conversation.files.TempFileItem
import app.conversation.files2.FileActionListener

class AttachmentsClickListener(private val adapter: ScheduledMessagesAdapter, private val item: ScheduledMessageItem) : FileActionListener {
    override fun onItemClick(item: TempFileItem) {
        adapter.callback.onItemClicked(this.item)
    }

    override fun onItemLongClick(item: TempFileItem) {
    }
}
