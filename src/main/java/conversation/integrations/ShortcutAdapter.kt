/*
 * Shows shortcut entries in a RecyclerView list and reports taps on them to an optional listener.
 * ListAdapter diffs each submitted list with DiffCallback, then runs onCreateViewHolder and
 * onBindViewHolder only for the rows that changed. Each bound row's click handler sends that
 * item's appId and name to whatever listener is set at the moment of the click.
 */
package conversation.integrations

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.databinding.ItemMessageShortcutBinding

/**
 * Adapter for displaying a list of [ShortcutItem]s.
 */
class ShortcutAdapter :
    ListAdapter<ShortcutItem, RecyclerView.ViewHolder>(ShortcutAdapter.DiffCallback) {

    /**
     * Read when a row is clicked, not when it is bound, so it can be set or replaced after rows
     * are shown; while it is null, clicks do nothing.
     */
    var listener: ShortcutClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ShortcutViewHolder.
        val viewHolder = holder as ShortcutViewHolder
        val shortcut = getItem(position)
        viewHolder.binding.apply {
            ivAppAvatar.setAvatar(AvatarArgument.ImageUrl(shortcut.avatar))
            tvShortcutName.text = shortcut.displayName
            tvShortcutDescription.setText(shortcut.description)
            // The handler is replaced on every bind, so a recycled row reports the item it now
            // shows, not the one it showed before.
            root.setOnClickListener {
                // Sends name rather than displayName, so the reported value can differ from the
                // text shown in the row.
                listener?.onShortcutClick(shortcut.appId, shortcut.name)
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself; parent is passed only so the
     * row gets layout params from it.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = ShortcutViewHolder(
        binding = ItemMessageShortcutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * Treats two shortcut items as the same only when they are equal.
     */
    object DiffCallback : DiffUtil.ItemCallback<ShortcutItem>() {
        // Identity is full equality, so an item whose description alone changes counts as a new
        // item, and DiffUtil removes and inserts the row instead of rebinding it in place.
        override fun areItemsTheSame(oldItem: ShortcutItem, newItem: ShortcutItem): Boolean =
            oldItem == newItem

        // Only reached for pairs already equal under areItemsTheSame, so it returns true whenever
        // it is called.
        override fun areContentsTheSame(oldItem: ShortcutItem, newItem: ShortcutItem): Boolean =
            oldItem == newItem
    }

    /**
     * View holder for shortcut items.
     */
    inner class ShortcutViewHolder(
        val binding: ItemMessageShortcutBinding,
    ) : RecyclerView.ViewHolder(binding.root)
}
