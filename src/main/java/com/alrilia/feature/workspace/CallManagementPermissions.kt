/*
 * Moshi model holding a single required reactionsEnabled flag.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallManagementPermissions(
    val reactionsEnabled: Boolean,
)
