/*
 * Pairs a search result with an optional cursor for Moshi JSON.
 */
package com.alrilia.feature.files.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchStrategyResponse(
    val cursor: FileCursor?,
    val result: SearchFilesResponse
)
