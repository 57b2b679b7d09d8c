/*
 * Shows one tinted icon per entry in categoryList and marks the entry at selectedPosition.
 * Assigning a new list goes through CategoryListObserver, which rebinds every row. A tap reports
 * the tapped row's position through onCategorySelected. The adapter itself never changes
 * selectedPosition, so the caller sets it and triggers a rebind.
 */
package app.reactions

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageHolderBinding
import app.callback.EmojiCategory
import com.alrilia.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ReactionCategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var categoryList: List<EmojiCategory> by CategoryListObserver()

    var onCategorySelected: ((Int) -> Unit)? = null
    /**
     * Changing this does not refresh any rows, so the new selection only shows after the affected
     * rows are rebound.
     */
    var selectedPosition: Int = 0

    override fun getItemCount(): Int = categoryList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CategoryViewHolder
        val isSelected = position == selectedPosition
        val item = categoryList[position]

        (holder.binding.extraView as ImageView).apply {
            setImageResource(item.iconDrawableResourceId)
            // For example, with selectedPosition 2, only the icon at position 2 gets the primary
            // colour and every other icon gets the disabled colour.
            val colorRes = if (isSelected) R.color.colorPrimary else R.color.colorOnSurfaceDisabled
            val tint = ColorStateList.valueOf(ContextCompat.getColor(holder.binding.root.context, colorRes))
            ImageViewCompat.setImageTintList(this, tint)
        }
        // The position is captured when the row is bound, and the callback only reports it without
        // moving the selection.
        holder.itemView.setOnClickListener { onCategorySelected?.invoke(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout's root must itself be an ImageView, or this cast throws.
        val view = (LayoutInflater.from(parent.context).inflate(R.layout.custom_view_reactions_category_item, parent, false)
            ?: throw NullPointerException("rootView")) as ImageView
        return CategoryViewHolder(ImageHolderBinding(view, view, 1))
    }

    private inner class CategoryListObserver : ObservableProperty<List<EmojiCategory>>(emptyList()) {

        /**
         * Every assignment, including one with an equal list, calls notifyDataSetChanged and
         * rebinds all rows.
         */
        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<EmojiCategory>,
            newValue: List<EmojiCategory>,
        ) = notifyDataSetChanged()
    }

    class CategoryViewHolder(val binding: ImageHolderBinding) : RecyclerView.ViewHolder(binding.root)
}
