/*
 * Forwards the holder's current item to onClick, and drops clicks while that item is uploading.
 */
package app.conversation.fileviewholder

import com.alrilia.feature.conversation.FileItem

class UploadingClickAction(
    private val holder: FileItemViewHolder,
    private val onClick: (FileItem) -> Unit,
) : () -> Unit {

    override fun invoke() {
        if (!holder.data.isUploading) {
            onClick(holder.data)
        }
    }
}
