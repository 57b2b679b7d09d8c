package feature.search.listeners

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActionLabelBinding
import preview.adapter.PreviewAdapterCallbacks

class GenericFileViewHolder(
    val binding: ActionLabelBinding,
    val listener: PreviewAdapterCallbacks
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Same value as VideoPreviewViewHolder.VIEW_TYPE; both constants are 0.
         */
        const val VIEW_TYPE = 0
    }
}
