/*
 * Shows ShortcutItem rows in a RecyclerView. Each row is inflated from item_message_shortcut,
 * bound by hand, and filled with avatar, display name and description. Clicks are reported through
 * an optional ShortcutListener. ListAdapter applies list updates, diffing rows by whole-item
 * equality.
 */
package commands.model

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemShortcutBinding
import android.view.LayoutInflater
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import androidx.viewbinding.ViewBindings
import android.view.View

class ShortcutListAdapter : ListAdapter<ShortcutItem, RecyclerView.ViewHolder>(ShortcutDiffCallback.DIFF_CALLBACK) {

    /**
     * Until this is set, clicks on rows do nothing.
     */
    var listener: ShortcutListener? = null

    inner class ShortcutViewHolder(val binding: ItemShortcutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message_shortcut, parent, false)
        // Id of the child view being looked up, reported if it is missing
        var missingId = R.id.ivAppAvatar
        /**
         * Each required child is looked up in turn. missingId moves forward before each lookup, so
         * the thrown message names the first view that is absent.
         */
        val ivAppAvatar = ViewBindings.findChildViewById<View>(view, R.id.ivAppAvatar) as AvatarStatusView?
        if (ivAppAvatar != null) {
            // The root must be a ConstraintLayout, or this cast throws; it fills two of the
            // binding's slots.
            val layout = view as ConstraintLayout
            missingId = R.id.tvShortcutDescription
            val tvShortcutDescription = ViewBindings.findChildViewById<View>(view, R.id.tvShortcutDescription) as TextView?
            if (tvShortcutDescription != null) {
                missingId = R.id.tvShortcutName
                val tvShortcutName = ViewBindings.findChildViewById<View>(view, R.id.tvShortcutName) as TextView?
                if (tvShortcutName != null) {
                    val binding = ItemShortcutBinding(layout, ivAppAvatar, layout, tvShortcutDescription, tvShortcutName)
                    return ShortcutViewHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder returns only ShortcutViewHolder, so this cast matches every holder
        // from this adapter.
        val shortcutHolder = holder as ShortcutViewHolder
        val shortcutItem = getItem(position)
        shortcutHolder.binding.apply {
            ivAppAvatar.setAvatar(AvatarArgument.ImageUrl(shortcutItem.avatar))
            // The row shows displayName while the click reports name, so the two can differ.
            tvShortcutName.text = shortcutItem.displayName
            tvShortcutDescription.text = shortcutItem.description
            root.setOnClickListener {
                // The item is captured at each bind, so a recycled row reports the item it was
                // last bound to.
                listener?.onShortcutClick(shortcutItem.appId, shortcutItem.name)
            }
        }
    }

    class ShortcutDiffCallback : DiffUtil.ItemCallback<ShortcutItem>() {
        companion object {
            val DIFF_CALLBACK = ShortcutDiffCallback()
        }

        /**
         * Both checks use data-class equality. Any changed field makes DiffUtil treat the row as
         * removed and inserted rather than updated.
         */
        override fun areItemsTheSame(oldItem: ShortcutItem, newItem: ShortcutItem): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: ShortcutItem, newItem: ShortcutItem): Boolean = oldItem == newItem
    }
}
