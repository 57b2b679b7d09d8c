package app.ui.item

import androidx.recyclerview.widget.RecyclerView
import app.call.ui.CallUiItem
import app.binding.ContainerImageBinding

/**
 * The row's item view is binding.container, the binding root.
 */
class ItemClickHolder(
    val binding: ContainerImageBinding,
    val onItemClick: (CallUiItem) -> Unit
) : RecyclerView.ViewHolder(binding.container)
