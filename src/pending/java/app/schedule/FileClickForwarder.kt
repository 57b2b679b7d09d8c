/*
 * Tapping any file in a scheduled item's attachment list reports a click on the whole item through
 * the adapter's callback. File removals are ignored.
 */
package app.schedule

import app.attachments.TempFileItem
import app.chat.attachments.FileEventListener
import app.scheduling.ScheduledMessageItem

class FileClickForwarder(
    private val adapter: ScheduledMessageAdapter,
    private val item: ScheduledMessageItem
) : FileEventListener {
    override fun onFileSelected(file: TempFileItem) {
        adapter.callback.onItemClick(item)
    }

    override fun onFileRemoved(file: TempFileItem) = Unit
}
