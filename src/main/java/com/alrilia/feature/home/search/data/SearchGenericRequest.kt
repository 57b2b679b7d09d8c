/*
 * Holds the eleven nullable fields of a search request, which SearchGenericRequestJsonAdapter
 * reads and writes under the same JSON names.
 */
package com.alrilia.feature.home.search.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchGenericRequest(
    val term: String?,
    val users: List<String>?,
    val channels: List<String>?,
    val sort: SearchSort?,
    val skip: Int?,
    val limit: Int?,
    val beforeTs: Long?,
    val afterTs: Long?,
    val fromMyChannelsOnly: Boolean?,
    val filesQuery: FilesQuery?,
    val messageQuery: MessagesQuery?,
)
