/*
 * Image dimensions and path, with an optional size that defaults to 0.
 */
package com.alrilia.feature.files.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageLink(
    val width: Long,
    val height: Long,
    val path: String,
    val size: Long? = 0L,
)
