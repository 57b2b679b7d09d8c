/*
 * One page of channel search results: the channels, a total element count and a hasMore flag.
 */
package com.alrilia.feature.home.search.data

import com.alrilia.feature.channel.data.Channel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageChannelSearch(
    val content: List<Channel>? = null,
    val totalElements: Int?,
    val hasMore: Boolean?
)
