/*
 * A GIF search result, with its media formats, parsed by Moshi's generated adapter.
 */
package com.alrilia.feature.emoji_and_gifs.gifs.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Gif(
    val id: String,
    val url: String,
    val description: String,
    val mediaFormats: MediaFormats,
)
