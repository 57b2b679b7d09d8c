/*
 * Bundles five non-nullable result pages, and apps reuses the user page type.
 */
package com.alrilia.feature.home.search.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchGenericResponse(
    val messages: PageMessageSearch,
    val channels: PageChannelSearch,
    val users: PageUserSearch,
    val files: PageFileSearch,
    val apps: PageUserSearch,
)
