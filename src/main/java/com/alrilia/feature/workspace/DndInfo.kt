/*
 * Ties a workspace user id to a list of number lists kept as Long values.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DndInfo(
    val workspaceUserId: String,
    val dnd: List<List<Long>>
)
