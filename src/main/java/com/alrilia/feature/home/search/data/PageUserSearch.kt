/*
 * Holds one page of user search hits; every field is nullable, so absent JSON keys stay null.
 */
package com.alrilia.feature.home.search.data

import com.alrilia.feature.workspace.WorkspaceUser
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageUserSearch(
    val content: List<WorkspaceUser>?,
    val totalElements: Int?,
    val hasMore: Boolean?,
)
