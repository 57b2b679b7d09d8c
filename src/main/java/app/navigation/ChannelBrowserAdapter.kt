/*
 * Shows ChannelBrowserItem rows in a RecyclerView and diffs each submitted list through
 * DiffCallback. onCreateViewHolder inflates a binding and gives the click callback to a new
 * holder. onBindViewHolder stores the row's item on that holder before filling its views. The
 * holder's click listener reads that stored item, so a reused holder reports whichever item it was
 * last bound to.
 */
package app.navigation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChannelBrowserItemBinding
import app.util.setTagOrLockIcon

class ChannelBrowserAdapter(
    private val onItemClick: (ChannelBrowserItem) -> Unit,
) : ListAdapter<ChannelBrowserItem, ChannelBrowserAdapter.ChannelViewHolder>(
    DiffCallback,
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ChannelViewHolder {
        val binding =
            ChannelBrowserItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent as RecyclerView,
            )
        return ChannelViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(
        holder: ChannelViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        // This must run before any click can reach the holder, because the listener reads the
        // lateinit item and would throw if it were unset.
        holder.item = item
        holder.binding.apply {
            (nameView as TextView).text = item.name
            (iconView as ImageView).setTagOrLockIcon(item.isPublic, false)

            // The description is shown only for channels the user belongs to and is removed from
            // layout otherwise.
            descriptionView.visibility = if (item.isMember) View.VISIBLE else View.GONE
        }
    }

    /**
     * Rows match by id; data class equality then compares all four fields, so a renamed channel
     * keeps its row but is rebound.
     */
    object DiffCallback : DiffUtil.ItemCallback<ChannelBrowserItem>() {
        override fun areContentsTheSame(
            oldItem: ChannelBrowserItem,
            newItem: ChannelBrowserItem,
        ): Boolean = oldItem == newItem

        override fun areItemsTheSame(
            oldItem: ChannelBrowserItem,
            newItem: ChannelBrowserItem,
        ): Boolean = oldItem.id == newItem.id
    }

    class ChannelViewHolder(
        val binding: ChannelBrowserItemBinding,
        onItemClick: (ChannelBrowserItem) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        lateinit var item: ChannelBrowserItem

        init {
            // The listener is attached once per holder and is not replaced on rebinding.
            binding.root.setOnClickListener {
                onItemClick(item)
            }
        }
    }
}
