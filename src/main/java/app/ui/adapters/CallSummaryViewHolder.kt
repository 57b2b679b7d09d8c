/*
 * Holds an avatar status item binding and uses its root as the item view.
 */
package app.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AvatarStatusItemBinding

class CallSummaryViewHolder(
    val binding: AvatarStatusItemBinding,
) : RecyclerView.ViewHolder(binding.root)
