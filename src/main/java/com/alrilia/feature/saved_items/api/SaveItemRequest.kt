/*
 * Request body carrying a single flag for whether an item is saved.
 */
package com.alrilia.feature.saved_items.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveItemRequest(
    val saved: Boolean
)
