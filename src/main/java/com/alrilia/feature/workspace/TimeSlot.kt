/*
 * Holds the before and after strings of one time slot; neither may be null.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeSlot(
    val before: String,
    val after: String
)
