/*
 * Carries the fields of a strategy file search for Moshi JSON; type defaults to ALL_TYPES.
 */
package com.alrilia.feature.files.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchFilesStrategyRequest(
    val fileId: String,
    val messageId: String,
    val strategy: String,
    val sharedIn: String,
    val limit: Int,
    val type: String = "ALL_TYPES"
)
