/*
 * Backs the emoji picker grid, a flat list of EmojiMarker rows that mixes category header rows
 * with emoji rows. getItemViewType tags each row. onCreateViewHolder inflates the matching layout
 * and builds its binding by looking up child views by id. onBindViewHolder fills in the header
 * name, or shows a text label for an Emoji or a loaded icon for a CustomEmojiUi. Clicking an emoji
 * row passes the wrapped item and the icon's current drawable to the callback.
 */
package app.callback

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.loadEmoji
import app.auth.setGone
import app.auth.show
import com.alrilia.R
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import app.binding.IconLabelBinding
import app.binding.LayoutWrapperBinding

internal class EmojiPickerAdapter(private val onItemClick: (EmojiItem, Drawable?) -> Unit) :
    ListAdapter<EmojiMarker, RecyclerView.ViewHolder>(EmojiDiffCallback) {

    /**
     * Header rows get CategoryViewHolder.VIEW_TYPE (1) and emoji rows get 2; onCreateViewHolder
     * switches on these same two values.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is EmojiCategoryNameItem -> CategoryViewHolder.VIEW_TYPE
            is EmojiValueItem -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class was chosen from this position's view type, so the casts to the matching
        // item kinds hold.
        when (holder) {
            is CategoryViewHolder -> {
                val item = getItem(position) as EmojiCategoryNameItem
                (holder.binding.content as TextView).text = item.name
            }

            is EmojiValueViewHolder -> {
                val item = getItem(position) as EmojiValueItem
                when (val emojiItem = item.emoji) {
                    is Emoji -> {
                        // Holders are reused across Emoji and CustomEmojiUi rows, so each branch
                        // sets the visibility of both the icon and the label.
                        holder.binding.icon.setGone()
                        holder.binding.label.show()
                        holder.binding.label.text = emojiItem.emoji
                    }

                    is CustomEmojiUi -> {
                        holder.binding.label.setGone()
                        holder.binding.icon.show()
                        holder.binding.icon.loadEmoji(emojiItem.image)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                // For an Emoji row the icon is hidden and its drawable may be null, which the
                // nullable callback parameter allows.
                holder.itemView.setOnClickListener {
                    holder.onItemClick(item.emoji, holder.binding.icon.drawable)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            CategoryViewHolder.VIEW_TYPE -> {
                val view = inflater.inflate(R.layout.view_holder_emoji_category_name_item, parent, false)
                // A missing tvEmojiCategoryName view throws NullPointerException naming the
                // resource, instead of failing later during binding.
                val content = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.tvEmojiCategoryName) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvEmojiCategoryName)
                    )
                // The inflated root must be a ConstraintLayout, or the cast throws.
                CategoryViewHolder(LayoutWrapperBinding(1, content, view as ConstraintLayout))
            }
            2 -> {
                val view = inflater.inflate(R.layout.view_holder_emoji_value_item, parent, false)
                // Id of the first child view that could not be found
                var missingId = R.id.ivEmojiValue
                val icon = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.ivEmojiValue) as ImageView?
                if (icon != null) {
                    missingId = R.id.tvEmojiValue
                    val label = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.tvEmojiValue) as TextView?
                    if (label != null) {
                        return EmojiValueViewHolder(IconLabelBinding(view as ConstraintLayout, icon, label, 0), onItemClick)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> throw IllegalArgumentException("Not yet implemented!")
        }
    }

    internal class CategoryViewHolder(val binding: LayoutWrapperBinding) : RecyclerView.ViewHolder(binding.layout) {

        companion object {
            const val VIEW_TYPE = 1
        }
    }

    internal class EmojiValueViewHolder(val binding: IconLabelBinding, val onItemClick: (EmojiItem, Drawable?) -> Unit) :
        RecyclerView.ViewHolder(binding.rootLayout) {

        companion object {
            const val viewType = 0
        }
    }

    private object EmojiDiffCallback : DiffUtil.ItemCallback<EmojiMarker>() {

        /**
         * Emoji rows match by alias and headers by name; a header compared with an emoji row falls
         * through to data class equality, which is false for different types.
         */
        override fun areItemsTheSame(oldItem: EmojiMarker, newItem: EmojiMarker): Boolean {
            return when {
                oldItem is EmojiValueItem && newItem is EmojiValueItem -> oldItem.emoji.alias == newItem.emoji.alias
                oldItem is EmojiCategoryNameItem && newItem is EmojiCategoryNameItem -> oldItem.name == newItem.name
                else -> oldItem == newItem
            }
        }

        /**
         * This uses data class equality, so an emoji row is rebound whenever any property of its
         * wrapped item changes.
         */
        override fun areContentsTheSame(oldItem: EmojiMarker, newItem: EmojiMarker): Boolean {
            return oldItem == newItem
        }
    }
}
