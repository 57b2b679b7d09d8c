/*
 * Shows ChannelBrowserItem rows in a RecyclerView and reports row taps through onItemClick. Each
 * bind stores its item on the holder, and the holder's click listener, set once at creation, reads
 * that stored item. DiffCallback compares submitted lists by channel id first and then by full
 * equality.
 */
package app.ui.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ItemChannelBrowserBinding
import com.alrilia.R
import text.PresenceIcons.setTagOrLockIcon

class ChannelBrowserAdapter(
    private val onItemClick: (ChannelBrowserItem) -> Unit
) : ListAdapter<ChannelBrowserItem, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * Inflates with attachToRoot false because RecyclerView attaches row views itself. The lookups
     * run in the order icon, text section, description, name, and missingId always holds the ID
     * being checked, so the exception names the first absent view; textSection is only checked and
     * not kept.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_channel_browser, parent, false)
        // Binds the child views and reports the first one that is missing
        var missingId = R.id.imageViewIcon
        val imageViewIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewIcon)
        if (imageViewIcon != null) {
            missingId = R.id.textSection
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.textSection) != null) {
                missingId = R.id.tvDescription
                val tvDescription = ViewBindings.findChildViewById<TextView>(view, R.id.tvDescription)
                if (tvDescription != null) {
                    missingId = R.id.tvName
                    val tvName = ViewBindings.findChildViewById<TextView>(view, R.id.tvName)
                    if (tvName != null) {
                        return ChannelViewHolder(
                            ItemChannelBrowserBinding(
                                view as ConstraintLayout,
                                imageViewIcon,
                                tvDescription,
                                tvName
                            ),
                            onItemClick
                        )
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
    }

    /**
     * The item is stored before the views are filled, so a tap reports the item now bound rather
     * than the one the recycled holder showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as ChannelViewHolder).item = item
        with(holder.binding) {
            tvName.text = item.name
            setTagOrLockIcon(imageViewIcon, item.isPublic)
            // Set on every bind, so a recycled row never keeps the visibility left by a previous
            // item.
            tvDescription.isVisible = item.isMember
        }
    }

    class ChannelViewHolder(
        val binding: ItemChannelBrowserBinding,
        onItemClick: (ChannelBrowserItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Null until the first bind, so a tap before then does nothing.
         */
        var item: ChannelBrowserItem? = null

        init {
            binding.root.setOnClickListener {
                item?.let(onItemClick)
            }
        }
    }

    /**
     * areItemsTheSame matches rows by id, so a renamed channel is updated in place;
     * areContentsTheSame uses data-class equality over all four fields to decide whether to
     * rebind.
     */
    object DiffCallback : DiffUtil.ItemCallback<ChannelBrowserItem>() {
        override fun areContentsTheSame(
            oldItem: ChannelBrowserItem,
            newItem: ChannelBrowserItem
        ): Boolean = oldItem == newItem

        override fun areItemsTheSame(
            oldItem: ChannelBrowserItem,
            newItem: ChannelBrowserItem
        ): Boolean = oldItem.id == newItem.id
    }
}
