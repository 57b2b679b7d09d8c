/*
 * Decides how the paged preview list matches old and new items when it diffs. Items match only
 * when both are the same concrete preview kind and compare equal with ==. Contents are compared
 * with the same equality.
 */
package filepreview2

import androidx.recyclerview.widget.DiffUtil
import app.preview.AudioFilePreviewItem
import app.preview.DocumentFilePreviewItem
import app.preview.FilePreviewItem
import app.preview.ImageFilePreviewItem
import app.preview.UnsupportedFilePreviewItem
import app.preview.VideoFilePreviewItem

class PreviewItemDiffCallback : DiffUtil.ItemCallback<FilePreviewItem>() {

    /**
     * The when has no else branch, so it must cover every subtype of FilePreviewItem, and a new
     * subtype needs its own branch here.
     */
    override fun areItemsTheSame(oldItem: FilePreviewItem, newItem: FilePreviewItem): Boolean =
        when (oldItem) {
            is VideoFilePreviewItem -> {
                // A video and an image with matching fields still return false, so the row is
                // removed and reinserted with a holder of the right view type.
                if (newItem is VideoFilePreviewItem) {
                    oldItem == newItem
                } else {
                    false
                }
            }

            is ImageFilePreviewItem -> {
                if (newItem is ImageFilePreviewItem) {
                    oldItem == newItem
                } else {
                    false
                }
            }

            is AudioFilePreviewItem -> {
                if (newItem is AudioFilePreviewItem) {
                    oldItem == newItem
                } else {
                    false
                }
            }

            is DocumentFilePreviewItem -> {
                if (newItem is DocumentFilePreviewItem) {
                    oldItem == newItem
                } else {
                    false
                }
            }

            is UnsupportedFilePreviewItem -> {
                if (newItem is UnsupportedFilePreviewItem) {
                    oldItem == newItem
                } else {
                    false
                }
            }
        }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame already found equal, so a changed
     * item appears as a removal plus an insertion, not as a change.
     */
    override fun areContentsTheSame(oldItem: FilePreviewItem, newItem: FilePreviewItem): Boolean =
        oldItem == newItem
}
