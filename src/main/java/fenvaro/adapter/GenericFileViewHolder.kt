/*
 * Holds the binding and listener for an unsupported-file row; it sets no click handling itself.
 */
package fenvaro.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FilePreviewUnsupportedListItemBinding
import filepreview2.PreviewListener

class GenericFileViewHolder(
    val binding: FilePreviewUnsupportedListItemBinding,
    val listener: PreviewListener,
): RecyclerView.ViewHolder(binding.root)
