/*
 * Holds a shortcut's fields; only description is required, which ShortcutJsonAdapter enforces when
 * reading.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Shortcut(
    val name: String?,
    val displayName: String?,
    val url: String?,
    val shortcutType: String?,
    val description: String,
)
