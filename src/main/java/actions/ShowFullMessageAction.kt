package actions

import androidx.core.view.isVisible
import app.ui.binding.AttachmentViewHolderBinding
import attachments.adapter.AttachmentAdapter

/**
 * Posted after an attachment row is bound, once its text is laid out: "view full message" shows
 * only when the text needs more lines than the row allows.
 */
class ShowFullMessageAction(
    private val binding: AttachmentViewHolderBinding,
    private val id: Int,
    private val adapter: AttachmentAdapter,
) : Runnable {
    override fun run() {
        val text = binding.tvTextValue
        binding.tvViewFullMessage.isVisible = text.isVisible && text.lineCount > text.maxLines
    }
}
