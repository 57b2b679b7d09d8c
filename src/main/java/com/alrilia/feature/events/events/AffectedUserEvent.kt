/*
 * Immutable Moshi JSON record holding two required string fields.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AffectedUserEvent(
    val wuId: String,
    val aBy: String,
)
