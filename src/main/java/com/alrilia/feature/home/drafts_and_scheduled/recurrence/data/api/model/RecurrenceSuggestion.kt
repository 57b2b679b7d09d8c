/*
 * Moshi JSON model of one suggestion: a recurrence type and its label.
 */
package com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecurrenceSuggestion(
    val recurrenceType: String,
    val label: String
)
