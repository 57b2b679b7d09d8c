package com.alrilia.feature.conversation.data

import mn.u_2

/**
 * Only description is required. The other four fields may be null or absent.
 */
@u_2(generateAdapter = true)
internal data class Shortcut(
    val name: String?,
    val displayName: String?,
    val url: String?,
    val shortcutType: String?,
    val description: String,
)
