/*
 * Holds a file search query; type defaults to "ALL_TYPES", and after and before default to null.
 */
package com.alrilia.feature.files.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchFilesRequest(
    val after: String? = null,
    val before: String? = null,
    val limit: Int,
    val name: String,
    val owners: List<String>,
    val sharedIn: List<String>,
    val skip: Int,
    val sort: String,
    val type: String = "ALL_TYPES",
) {
  companion object {

    /**
     * Returns a new request equal to request except for skip.
     */
    fun copyWithSkip(request: SearchFilesRequest, skip: Int): SearchFilesRequest =
        request.copy(skip = skip)
  }
}
