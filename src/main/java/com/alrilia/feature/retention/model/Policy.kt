/*
 * Holds one retention rule: an optional day count and a required policy string.
 */
package com.alrilia.feature.retention.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Policy(
    val deleteInDays: Long?,
    val policy: String,
)
