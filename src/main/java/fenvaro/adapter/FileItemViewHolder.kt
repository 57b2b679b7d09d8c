/*
 * Wraps a document row binding so that a click anywhere on the row is reported to the preview
 * listener.
 */
package fenvaro.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.FilePreviewDocumentListItemBinding
import filepreview2.PreviewListener

class FileItemViewHolder(
    val binding: FilePreviewDocumentListItemBinding,
    val filePreviewListener: PreviewListener
): RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener { filePreviewListener.onPreviewClick() }
    }

}
