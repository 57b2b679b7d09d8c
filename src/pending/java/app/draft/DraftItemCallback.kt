/*
 * Adapts file events for a single draft item into draft list callbacks: selecting any file selects
 * that draft through the adapter's callback, and file removal is ignored.
 */
package app.draft

import app.attachments.TempFileItem
import app.chat.attachments.FileEventListener
import com.alrilia.feature.home.drafts_and_scheduled.items.DraftMessageItem

internal class DraftItemCallback(
    private val adapter: DraftsAdapter,
    private val item: DraftMessageItem
) : FileEventListener {

    override fun onFileSelected(file: TempFileItem) {
        adapter.callback.onDraftSelected(item)
    }

    override fun onFileRemoved(file: TempFileItem) {}

}
