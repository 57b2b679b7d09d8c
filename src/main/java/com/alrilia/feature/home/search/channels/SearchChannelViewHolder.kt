/*
 * Binds one channel result row. It dims archived channels, sets the icon from the archived and
 * public flags, and shows the name and a status line. A click sends an event carrying the channel
 * id.
 */
package com.alrilia.feature.home.search.channels

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChannelBrowserItemBinding
import app.text.links.setDebouncedClickListener
import app.util.setArchiveIcon
import com.alrilia.R
import search.SearchChannelItem

class SearchChannelViewHolder(
    private val binding: ChannelBrowserItemBinding,
    private val onChannelClick: (SearchChannelEvent) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(channel: SearchChannelItem.SearchChannelElement) {
        binding.textSection.alpha = if (channel.isArchived) 0.6f else 1.0f
        setArchiveIcon(binding.imageViewIcon, isArchived = channel.isArchived, isPublic = channel.isPublic)
        (binding.nameView as TextView).text = channel.channelName
        // Example: a member of an archived channel sees the member text. A non-member of an active
        // channel gets the archived text set, but the line is hidden.
        binding.tvDescription.visibility = if (channel.isMember || channel.isArchived) View.VISIBLE else View.GONE
        binding.tvDescription.text = if (channel.isMember) {
            binding.root.context.getString(R.string.search_channel_is_member)
        } else {
            binding.root.context.getString(R.string.search_channel_is_archived)
        }
        // Replaced on each bind, so a reused holder always reports the id of the channel it now
        // shows.
        binding.root.setDebouncedClickListener { onChannelClick.invoke(SearchChannelEvent.OnChannelClick(channel.channelId)) }
    }
}
