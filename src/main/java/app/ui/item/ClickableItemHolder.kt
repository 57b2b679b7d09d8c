/*
 * Holds a multi-state frame binding, using its container as the row view, together with an item
 * click callback.
 */
package app.ui.item

import androidx.recyclerview.widget.RecyclerView
import app.call.ui.CallUiItem
import app.binding.MultiStateFrameBinding

class ClickableItemHolder(
    val binding: MultiStateFrameBinding,
    val onItemClick: (CallUiItem) -> Unit
) : RecyclerView.ViewHolder(binding.container)
