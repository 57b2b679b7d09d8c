/*
 * Holds the five required fields of one media entry, read and written by MediaFormatJsonAdapter.
 */
package com.alrilia.feature.emoji_and_gifs.gifs.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaFormat(
    val url: String,
    val duration: Double,
    val preview: String,
    val dims: List<String>,
    val size: Long,
)
