package app.recent.reactions

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import emoji.EmojiCategory

/**
 * The category icons above the emoji pages; the icon of selectedCategory is tinted as selected.
 */
class CategoryListAdapter(
    private val onItemClick: (EmojiCategory) -> Unit,
) : RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder>() {

    /** Every assignment redraws all rows. */
    var categoryList: List<EmojiCategory> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The name of the selected category; every assignment redraws all rows. */
    var selectedCategory: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = categoryList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_view_reactions_category_item, parent, false) as ImageView
        return CategoryViewHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categoryList[position]
        holder.data = category
        val colorRes = if (category.name == selectedCategory) R.color.colorPrimary else R.color.colorOnSurfaceDisabled
        holder.icon.setImageResource(category.iconResId)
        ImageViewCompat.setImageTintList(
            holder.icon,
            ColorStateList.valueOf(ContextCompat.getColor(holder.icon.context, colorRes)),
        )
    }

    class CategoryViewHolder(val icon: ImageView, onItemClick: (EmojiCategory) -> Unit) : RecyclerView.ViewHolder(icon) {

        /** Set on every bind; a click reports the category bound last. */
        lateinit var data: EmojiCategory

        init {
            icon.setOnClickListener { onItemClick(data) }
        }
    }
}
