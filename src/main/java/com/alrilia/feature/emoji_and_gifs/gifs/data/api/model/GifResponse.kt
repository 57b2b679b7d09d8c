/*
 * Holds a decoded list of Gif entries and a nullable cursor; Moshi reads it through
 * GifResponseJsonAdapter.
 */
package com.alrilia.feature.emoji_and_gifs.gifs.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GifResponse(
    val gifs: List<Gif>,
    val cursor: String?,
)
