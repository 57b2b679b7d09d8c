/*
 * Binds a document file row with its name, the upper-cased extension and a progress bar that shows
 * only while the item is uploading; the base class dims the row and gates clicks.
 */
package app.conversation.fileviewholder

import android.view.View
import app.ui.binding.DocumentFileBinding
import call.queue.CallEventListener
import com.alrilia.feature.conversation.FileItem

class DocumentFileViewHolder(
    private val binding: DocumentFileBinding,
    callEventListener: CallEventListener?,
    onClick: ((FileItem) -> Unit)?,
) : FileItemViewHolder(binding.root, onClick) {

    init {
        binding.root.setOnLongClickListener(ActionLongClickListener(callEventListener))
    }

    override fun bind(item: FileItem) {
        // super.bind stores the item that UploadingClickAction reads on each click, so it runs
        // first.
        super.bind(item)
        binding.tvFileName.text = item.name
        binding.tvFileExtension.text = item.getFileExtension().uppercase()
        binding.pbUploading.visibility = if (item.isUploading) View.VISIBLE else View.GONE
    }
}
