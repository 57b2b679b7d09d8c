/*
 * Holds an avatar's full and scaled paths; either may be absent.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Avatar(
    val fullPath: String?,
    val scaledPath: String?
)
