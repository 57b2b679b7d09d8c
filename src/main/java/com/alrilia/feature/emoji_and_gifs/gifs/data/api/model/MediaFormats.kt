/*
 * Groups four required MediaFormat entries under fixed keys, read and written by
 * MediaFormatsJsonAdapter.
 */
package com.alrilia.feature.emoji_and_gifs.gifs.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaFormats(
    val tinyGifPreview: MediaFormat,
    val tinyGif: MediaFormat,
    val gifPreview: MediaFormat,
    val gif: MediaFormat,
)
