/*
 * Shows one RecyclerView list that mixes section headers, filter suggestions and recent search
 * queries. The type of each FilterItem maps to a view type number, and that number decides which
 * binding is inflated. Binding then dispatches on the holder's class to the matching bind
 * extension. Taps are passed out through three callback properties that the owner assigns; by
 * default these do nothing. A private diff callback handles list updates by comparing the fields
 * that are displayed.
 */
package search.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSearchFilterBinding
import app.binding.ItemSearchHeaderBinding
import app.binding.ItemSearchRecentBinding
import app.text.MessageTextFormatter

class SearchFilterAdapter(private val dateFormatter: MessageTextFormatter) :
    ListAdapter<FilterItem, RecyclerView.ViewHolder>(SearchFilterDiffCallback) {

    /**
     * Read when the click happens, not when the row is bound, so assigning a new lambda later
     * still reaches rows that are already on screen.
     */
    var onItemClick: (FilterItem) -> Unit = {}

    var onRemoveClick: (FilterItem) -> Unit = {}

    /**
     * Receives only the raw query text of the tapped recent row, not the item.
     */
    var onRecentClick: (String) -> Unit = {}

    // View types: 0 = header, 1 = filter, 2 = recent query
    override fun getItemViewType(position: Int): Int = when (getItem(position).type) {
        FilterItem.ItemType.HEADER -> 0
        FilterItem.ItemType.FILTER -> 1
        FilterItem.ItemType.RECENT -> 2
    }

    /**
     * The numbers here must match those returned by getItemViewType; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> HeaderViewHolder(
                ItemSearchHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            1 -> FilterViewHolder(
                ItemSearchFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            2 -> RecentViewHolder(
                ItemSearchRecentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> error("Unsupported view type in SearchFilterAdapter")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // The holder's class picks the bind function, so the binding always matches the layout
        // that was inflated for this view type.
        when (holder) {
            is HeaderViewHolder -> holder.binding.bind(item)
            is FilterViewHolder -> holder.binding.bind(item)
            is RecentViewHolder -> holder.binding.bind(item)
        }
    }

    private fun ItemSearchHeaderBinding.bind(item: FilterItem) {
        // The header text is set only when headerRes is present; otherwise the view keeps whatever
        // text it already showed.
        item.headerRes?.let { root.context.getString(it).also(textViewHeader::setText) }
        divider.isVisible = item.showDivider
    }

    private fun ItemSearchFilterBinding.bind(item: FilterItem) {
        textViewFilter.text = item.text
        with(textViewLabel) {
            // The label is likewise set only when labelRes is non-null.
            item.labelRes?.also {
                text = root.context.getString(it)
            }
        }

        root.setOnClickListener {
            onItemClick.invoke(item)
        }
    }

    private fun ItemSearchRecentBinding.bind(item: FilterItem) {
        // The query is formatted as plain text, not as a user message and without jumbo emoji. A
        // null recentQuery leaves the text and its click untouched, but the close button is still
        // wired.
        item.recentQuery?.let { recent ->
            textViewRecent.text =
                dateFormatter.buildSpannable(recent.query, formatAsUserMessage = false, isJumboEmoji = false)
            textViewRecent.setOnClickListener {
                onRecentClick.invoke(recent.query)
            }
        }

        imageViewClose.setOnClickListener {
            onRemoveClick.invoke(item)
        }
    }

    /**
     * areItemsTheSame relies on FilterItem's equals. areContentsTheSame compares the label, type,
     * text, header and recent query.
     */
    private object SearchFilterDiffCallback : DiffUtil.ItemCallback<FilterItem>() {

        override fun areContentsTheSame(
            oldItem: FilterItem,
            newItem: FilterItem
        ): Boolean = oldItem.labelRes == newItem.labelRes
                && oldItem.type == newItem.type
                && oldItem.text == newItem.text
                && oldItem.headerRes == newItem.headerRes
                && oldItem.recentQuery == newItem.recentQuery

        override fun areItemsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean =
            oldItem == newItem
    }

    class HeaderViewHolder(val binding: ItemSearchHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class FilterViewHolder(val binding: ItemSearchFilterBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class RecentViewHolder(val binding: ItemSearchRecentBinding) :
        RecyclerView.ViewHolder(binding.root)
}
