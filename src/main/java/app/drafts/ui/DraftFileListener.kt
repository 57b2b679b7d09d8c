/*
 * Routes a tap on any attachment of a draft row to the menu callback for that draft, so tapping a
 * file opens the draft's menu rather than the file. Long presses do nothing.
 */
package app.drafts.ui

import app.conversation.files.TempFileItem
import app.conversation.files2.FileActionListener
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftMessageItem

internal class DraftFileListener(
    private val adapter: DraftsAdapter,
    private val item: DraftMessageItem,
) : FileActionListener {
    override fun onItemClick(item: TempFileItem) {
        adapter.callback.onDraftMenuClick(this.item)
    }

    override fun onItemLongClick(item: TempFileItem) = Unit
}
