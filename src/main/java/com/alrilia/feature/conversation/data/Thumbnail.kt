package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Thumbnail(
    val height: Int?,
    val width: Int?,
    val path: String,
) {
    // Hashes and prints the properties in the order height, path, width
    override fun hashCode(): Int {
        var result = height?.hashCode() ?: 0
        result = result * 31 + path.hashCode()
        return result * 31 + (width?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "Thumbnail(height=$height, path=$path, width=$width)"
}
