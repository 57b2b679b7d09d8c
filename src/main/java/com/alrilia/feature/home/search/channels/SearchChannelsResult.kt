/*
 * Carries one channel search outcome: either a finished in-memory list of items or a paging stream
 * of channel elements. The variant decides which adapter SearchChannelsFragment puts on its list.
 */
package com.alrilia.feature.home.search.channels

import androidx.paging.PagingData
import search.SearchChannelItem

sealed class SearchChannelsResult {
    data class LocalChannel(
        val searchLocalChannel: List<SearchChannelItem>
    ) : SearchChannelsResult()

    data class ChannelElement(
        val channels: PagingData<SearchChannelItem.SearchChannelElement>
    ) : SearchChannelsResult()

    companion object {
        /** The local channels list, as the search manager names it. */
        fun LocalChannelsResult(searchLocalChannel: List<SearchChannelItem>): SearchChannelsResult =
            LocalChannel(searchLocalChannel)
    }
}
