package com.alrilia.feature.files.api.model

import mn.u_2

/**
 * A null cursor is allowed; result is required when decoding.
 */
@u_2(generateAdapter = true)
data class SearchStrategyResponse(
    val cursor: FileCursor?,
    val result: SearchFilesResponse
)
