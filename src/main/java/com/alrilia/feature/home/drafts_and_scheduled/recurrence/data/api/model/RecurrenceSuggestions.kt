/*
 * Moshi JSON wrapper around the list of recurrence suggestions.
 */
package com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecurrenceSuggestions(val suggestions: List<RecurrenceSuggestion>)
