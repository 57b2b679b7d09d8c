/*
 * Turns paged channel search results into rows. Each view holder is inflated from the channel
 * browser item binding and shares the one click callback passed in. Each bound position hands its
 * loaded element to the holder. The diff callback lets the paging library match rows across page
 * updates and redraw only rows whose data changed.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChannelBrowserItemBinding
import com.alrilia.feature.home.search.channels.SearchChannelEvent
import com.alrilia.feature.home.search.channels.SearchChannelViewHolder
import search.SearchChannelItem

/**
 * Paged channel results: channel rows only, sending their clicks to onChannelClick.
 */
class ChannelsPagingAdapter(
    private val onChannelClick: (SearchChannelEvent) -> Unit,
) : PagingDataAdapter<SearchChannelItem.SearchChannelElement, SearchChannelViewHolder>(ChannelDiffCallback) {

    /**
     * Parent is cast to RecyclerView, so attaching this adapter to any other ViewGroup throws
     * ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchChannelViewHolder =
        SearchChannelViewHolder(
            binding = ChannelBrowserItemBinding.inflate(LayoutInflater.from(parent.context), parent as RecyclerView),
            onChannelClick = onChannelClick,
        )

    override fun onBindViewHolder(holder: SearchChannelViewHolder, position: Int) {
        // A placeholder not loaded yet is null and stays unbound.
        getItem(position)?.let(holder::bind)
    }

    /**
     * Identity is channelId, so a row whose other fields change is updated in place rather than
     * removed and reinserted.
     */
    object ChannelDiffCallback : DiffUtil.ItemCallback<SearchChannelItem.SearchChannelElement>() {
        override fun areItemsTheSame(
            oldItem: SearchChannelItem.SearchChannelElement,
            newItem: SearchChannelItem.SearchChannelElement,
        ): Boolean = oldItem.channelId == newItem.channelId

        /**
         * Rows with the same channelId are redrawn only when equals reports a difference.
         */
        override fun areContentsTheSame(
            oldItem: SearchChannelItem.SearchChannelElement,
            newItem: SearchChannelItem.SearchChannelElement,
        ): Boolean = oldItem == newItem
    }
}
