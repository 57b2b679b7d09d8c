/*
 * Shows channel search results in a RecyclerView: one header row with the total count and a
 * create-channel button, then one row per channel. The caller submits a list, and ListAdapter
 * diffs it against the previous list using ChannelDiffCallback. getItemViewType maps each item
 * subtype to a view type, onCreateViewHolder builds the matching holder, and onBindViewHolder
 * casts the holder back and binds the item. Every holder gets the same callback, so header and row
 * clicks both reach the caller as SearchChannelEvent values.
 */
package com.alrilia.feature.home.search.channels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ChannelBrowserItemBinding
import app.binding.ItemSearchChannelHeaderBinding
import app.insets.setDebouncedClickListener
import com.alrilia.R
import search.SearchChannelItem

class SearchChannelAdapter(onChannelClick: (SearchChannelEvent) -> Unit) : ListAdapter<SearchChannelItem, RecyclerView.ViewHolder>(
    ChannelDiffCallback.DIFF_CALLBACK,
) {
    /**
     * Kept only so it can be handed to each holder created in onCreateViewHolder; the adapter
     * itself never invokes it.
     */
    private val onChannelClick: (SearchChannelEvent) -> Unit = onChannelClick

    /**
     * A header maps to 0 and an element to 1; onCreateViewHolder picks the holder class from this
     * value.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SearchChannelItem.SearchChannelHeader -> HEADER_VIEW_TYPE
            is SearchChannelItem.SearchChannelElement -> ELEMENT_VIEW_TYPE
        }
    }

    /** Shows the locally found channels, header first. */
    fun submitLocalChannels(channels: List<SearchChannelItem>) = submitList(channels)

    /**
     * The casts are safe only because onCreateViewHolder built the holder for the same view type
     * that getItemViewType returned for this position; a holder of the other kind would throw
     * ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is SearchChannelItem.SearchChannelHeader -> {
                val headerHolder = holder as SearchHeaderViewHolder
                headerHolder.bind(item)
            }

            is SearchChannelItem.SearchChannelElement -> {
                val channelHolder = holder as SearchChannelViewHolder
                channelHolder.bind(item)
            }
        }
    }

    /**
     * Header rows are inflated and their child views are looked up one by one, while element rows
     * use the binding's own inflate.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val onChannelClick = onChannelClick
        return when (viewType) {
            HEADER_VIEW_TYPE -> {
                val view = inflater.inflate(R.layout.item_search_channel_header, parent, false)
                // missingId follows the lookup in progress, in the order btnCreateChannel,
                // divider, tvCount. When a lookup returns null, the exception below names the
                // first view missing from the layout.
                var missingId = R.id.btnCreateChannel
                val btnCreateChannel = ViewBindings.findChildViewById<TextView>(view, R.id.btnCreateChannel)
                if (btnCreateChannel != null) {
                    missingId = R.id.divider
                    val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                    if (divider != null) {
                        missingId = R.id.tvCount
                        val tvCount = ViewBindings.findChildViewById<TextView>(view, R.id.tvCount)
                        if (tvCount != null) {
                            return SearchHeaderViewHolder(
                                binding = ItemSearchChannelHeaderBinding(
                                    view as ConstraintLayout,
                                    btnCreateChannel,
                                    divider,
                                    tvCount,
                                    2,
                                ),
                                onChannelClick = onChannelClick,
                            )
                        }
                    }
                }
                // Reached only when one of the three lookups returned null; the nested ifs return
                // before this line otherwise.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            ELEMENT_VIEW_TYPE -> {
                // The row holder is a separate top-level class; it shares the click callback with
                // the header.
                SearchChannelViewHolder(
                    binding = ChannelBrowserItemBinding.inflate(inflater, parent as RecyclerView),
                    onChannelClick = onChannelClick,
                )
            }

            else -> throw IllegalStateException("View type not yet implemented")
        }
    }

    /**
     * areItemsTheSame needs both items to have the same subtype and be fully equal. An element
     * with any changed field is therefore not matched to its old row, and DiffUtil handles it as a
     * removal plus an insertion.
     */
    class ChannelDiffCallback : DiffUtil.ItemCallback<SearchChannelItem>() {
        override fun areItemsTheSame(oldItem: SearchChannelItem, newItem: SearchChannelItem): Boolean {
            return when (oldItem) {
                is SearchChannelItem.SearchChannelHeader -> {
                    if (newItem is SearchChannelItem.SearchChannelHeader) {
                        oldItem == newItem
                    } else {
                        false
                    }
                }

                is SearchChannelItem.SearchChannelElement -> {
                    if (newItem is SearchChannelItem.SearchChannelElement) {
                        oldItem == newItem
                    } else {
                        false
                    }
                }
            }
        }

        /**
         * DiffUtil calls this only for pairs that areItemsTheSame accepted, and those were already
         * equal, so it returns true for every such pair.
         */
        override fun areContentsTheSame(
            oldItem: SearchChannelItem,
            newItem: SearchChannelItem,
        ): Boolean {
            return oldItem == newItem
        }

        companion object {
            /**
             * One shared instance is passed to the ListAdapter constructor; the callback holds no
             * state.
             */
            val DIFF_CALLBACK: DiffUtil.ItemCallback<SearchChannelItem> = ChannelDiffCallback()
        }
    }

    /**
     * Binds the single header row: the plural count text, the button's visibility, and the
     * create-channel click.
     */
    class SearchHeaderViewHolder(
        private val binding: ItemSearchChannelHeaderBinding,
        private val onChannelClick: (SearchChannelEvent) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(searchCount: SearchChannelItem.SearchChannelHeader) {
            // The count is passed twice: once to choose the plural form and once as the format
            // argument. For example, count 1 selects the singular form and formats "1" into it.
            binding.tvCount.text = binding.root.context.resources.getQuantityString(
                R.plurals.search_channel_total_count,
                searchCount.count,
                searchCount.count,
            )
            // Visibility is set on every bind because holders are reused; a header without the
            // button must hide one that an earlier bind showed.
            binding.btnCreateChannel.isVisible = searchCount.showCreateChannel
            // The listener is replaced on each bind, and the event it sends carries no data, so
            // clicks don't depend on which header was bound.
            binding.btnCreateChannel.setDebouncedClickListener {
                onChannelClick.invoke(SearchChannelEvent.CreateChannelClick)
            }
        }
    }
    companion object {
        private const val ELEMENT_VIEW_TYPE = 1
        private const val HEADER_VIEW_TYPE = 0
    }
}
