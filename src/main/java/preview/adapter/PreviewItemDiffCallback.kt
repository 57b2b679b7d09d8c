/*
 * Tells the paging diff which preview items match. Items of different subclasses never match, and
 * items of the same subclass match only when they are fully equal, so the identity check and the
 * content check use the same equality.
 */
package preview.adapter

import androidx.recyclerview.widget.DiffUtil
import files.preview.AudioFilePreviewItem
import files.preview.DocumentFilePreviewItem
import files.preview.FilePreviewItem
import files.preview.ImageFilePreviewItem
import files.preview.UnsupportedFilePreviewItem
import files.preview.VideoFilePreviewItem

class PreviewItemDiffCallback : DiffUtil.ItemCallback<FilePreviewItem>() {

  /**
   * Because identity uses full equality, any change to an item makes it a different row, and
   * DiffUtil removes and inserts it instead of rebinding it in place. Any other FilePreviewItem
   * type falls to the final else and never matches.
   */
  override fun areItemsTheSame(oldItem: FilePreviewItem, newItem: FilePreviewItem): Boolean {
    return when (oldItem) {
      is VideoFilePreviewItem -> {
        when (newItem) {
          is VideoFilePreviewItem -> {
            oldItem == newItem
          }

          else -> false
        }
      }

      is ImageFilePreviewItem -> {
        when (newItem) {
          is ImageFilePreviewItem -> {
            oldItem == newItem
          }

          else -> false
        }
      }

      is AudioFilePreviewItem -> {
        when (newItem) {
          is AudioFilePreviewItem -> {
            oldItem == newItem
          }

          else -> false
        }
      }

      is DocumentFilePreviewItem -> {
        when (newItem) {
          is DocumentFilePreviewItem -> {
            oldItem == newItem
          }

          else -> false
        }
      }

      is UnsupportedFilePreviewItem -> {
        when (newItem) {
          is UnsupportedFilePreviewItem -> {
            oldItem == newItem
          }

          else -> false
        }
      }

      else -> false
    }
  }

  /**
   * DiffUtil calls this only for pairs that areItemsTheSame accepted. Those pairs were already
   * equal, so it returns true for them.
   */
  override fun areContentsTheSame(oldItem: FilePreviewItem, newItem: FilePreviewItem): Boolean {
    return oldItem == newItem
  }
}
