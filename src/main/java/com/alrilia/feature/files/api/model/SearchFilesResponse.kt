/*
 * Holds the RemoteFile list found by a search, with totalElements and hasMore.
 */
package com.alrilia.feature.files.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchFilesResponse(
    val content: List<RemoteFile>,
    val totalElements: Int,
    val hasMore: Boolean,
)
