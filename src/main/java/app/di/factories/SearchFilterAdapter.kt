/*
 * Shows search filter suggestions as a RecyclerView list with three row kinds: headers, filters
 * and recent queries. Each item's type chooses a view type. onCreateViewHolder inflates the
 * matching layout and checks its child views, and onBindViewHolder fills the row and connects taps
 * to the three callback properties. Lists given to submitList are diffed with ItemDiffCallback.
 */
package app.di.factories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.richtext2.RichTextEditor
import app.ui.binding.ConstraintImageTextBinding
import app.ui.binding.DividerLabelBinding
import app.ui.binding.DualLabelLayoutBinding
import com.alrilia.R
import com.alrilia.feature.conversation.data.MessageText

class SearchFilterAdapter(
    private val messageTextFormatter: RichTextEditor
) : ListAdapter<SearchFilterItem, RecyclerView.ViewHolder>(ItemDiffCallback) {

    /**
     * Receives the bound item when a filter row is tapped. The empty default means taps do nothing
     * until a handler is assigned; FilterChipClickHandler has this function type.
     */
    var onFilterClick: (SearchFilterItem) -> Unit = {}
    /**
     * Receives the whole recent item when its close image is tapped; FilterQueryObserver has this
     * function type.
     */
    var onRecentClick: (SearchFilterItem) -> Unit = {}
    /**
     * Receives only the recent entry's query string when the row is tapped; SearchQueryNavigator
     * has this function type.
     */
    var onQueryClick: (String) -> Unit = {}

    /**
     * getItemViewType returns these codes and onCreateViewHolder switches on them, so they must
     * stay distinct.
     */
    companion object {
        private const val HEADER_VIEW_TYPE = 0
        private const val FILTER_VIEW_TYPE = 1
        private const val RECENT_VIEW_TYPE = 2
    }

    class HeaderViewHolder(val binding: DividerLabelBinding) : RecyclerView.ViewHolder(binding.root)
    inner class FilterViewHolder(val binding: DualLabelLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    inner class RecentViewHolder(val binding: ConstraintImageTextBinding) : RecyclerView.ViewHolder(binding.root)

    object ItemDiffCallback : DiffUtil.ItemCallback<SearchFilterItem>() {
        /**
         * Two items count as the same row when labelRes, type, text, titleRes and entity all
         * match. Any other field, such as showDivider, can change and the row still counts as the
         * same one.
         */
        override fun areItemsTheSame(oldItem: SearchFilterItem, newItem: SearchFilterItem): Boolean {
            return oldItem.labelRes == newItem.labelRes &&
                oldItem.type == newItem.type &&
                oldItem.text == newItem.text &&
                oldItem.titleRes == newItem.titleRes &&
                oldItem.entity == newItem.entity
        }

        /**
         * Once two rows match, equals decides whether the existing row is bound again instead of
         * being removed and inserted.
         */
        override fun areContentsTheSame(oldItem: SearchFilterItem, newItem: SearchFilterItem) = oldItem == newItem
    }

    /**
     * The when has no else branch, so a new FilterItemType value fails to compile until it gets a
     * code here and a branch below.
     */
    override fun getItemViewType(position: Int) = when (getItem(position).type) {
        SearchFilterItem.FilterItemType.HEADER -> HEADER_VIEW_TYPE
        SearchFilterItem.FilterItemType.FILTER -> FILTER_VIEW_TYPE
        SearchFilterItem.FilterItemType.RECENT -> RECENT_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch inflates its row and fails with the id of the first missing child view
        when (viewType) {
            HEADER_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_header, parent, false)
                // missingId is set just before each lookup, so on failure it names the first view
                // that was not found. For example, with a divider present but no text_view_header,
                // the message gives text_view_header's resource name.
                var missingId = R.id.divider
                val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                if (divider != null) {
                    missingId = R.id.text_view_header
                    val label = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_header)
                    if (label != null) {
                        // The root is cast to ConstraintLayout, so a layout with another root type
                        // fails here with a ClassCastException.
                        return HeaderViewHolder(
                            DividerLabelBinding(view as ConstraintLayout, divider, label)
                        )
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            FILTER_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_filter, parent, false)
                // The plus image is only checked for presence, and the binding keeps just the two
                // text views.
                var missingId = R.id.image_view_plus
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.image_view_plus) != null) {
                    missingId = R.id.text_view_filter
                    val first = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_filter)
                    if (first != null) {
                        missingId = R.id.text_view_label
                        val second = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_label)
                        if (second != null) {
                            return FilterViewHolder(
                                DualLabelLayoutBinding(view as ConstraintLayout, first, second)
                            )
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            RECENT_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_recent, parent, false)
                var missingId = R.id.image_view_close
                val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image_view_close)
                if (image != null) {
                    // imgAdd must be present before the row is built, but only the close image and
                    // the text go into the binding.
                    missingId = R.id.imgAdd
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.imgAdd) != null) {
                        missingId = R.id.text_view_recent
                        val text = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_recent)
                        if (text != null) {
                            return RecentViewHolder(
                                ConstraintImageTextBinding(view as ConstraintLayout, image, text)
                            )
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                // Reached only for a code other than the three constants, which getItemViewType
                // never returns.
                throw IllegalStateException("Unsupported view type in SearchFilterAdapter")
            }
        }
    }

    /**
     * The holder's class chooses the branch. Each bind replaces the row's listeners with new ones
     * that hold the current item, so a reused row never reports the item it showed earlier.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is HeaderViewHolder -> {
                item.titleRes?.let { holder.binding.label.text = holder.binding.root.context.getString(it) }
                // GONE instead of INVISIBLE, so a hidden divider takes no space.
                holder.binding.divider.visibility = if (item.showDivider) View.VISIBLE else View.GONE
            }

            is FilterViewHolder -> {
                holder.binding.first.text = item.text
                item.labelRes?.let {
                    holder.binding.second.text = holder.binding.root.context.getString(it)
                }

                holder.binding.root.setOnClickListener { onFilterClick(item) }
            }

            is RecentViewHolder -> {
                // The text and both listeners are set only when the item has an entity.
                item.entity?.let { entity ->
                    holder.binding.text.text = RichTextEditor.toSpanned(messageTextFormatter,
                        MessageText(entity.query, null)
                    )

                    // Row taps pass only the query string, while taps on the image pass the whole
                    // item.
                    holder.binding.root.setOnClickListener { onQueryClick(entity.query) }
                    holder.binding.image.setOnClickListener { onRecentClick(item) }
                }
            }
        }
    }
}
