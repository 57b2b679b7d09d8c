/*
 * Holds an optional url and a required list of event names.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventSubscriptions(
    val url: String?,
    val events: List<String>,
)
