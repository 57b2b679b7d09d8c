/*
 * One page of file search results: the remote files, a total element count and a hasMore flag.
 */
package com.alrilia.feature.home.search.data

import com.alrilia.feature.files.api.model.RemoteFile
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageFileSearch(
    val content: List<RemoteFile>?,
    val totalElements: Int?,
    val hasMore: Boolean?
)
