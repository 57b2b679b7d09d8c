/*
 * Pairs an hours value and a minutes value, with no range checks applied here.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DefaultReminderTime(
    val hours: Int,
    val minutes: Int
)
