/*
 * Holds the id and permanent link of a call as a JSON-mappable value.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PermanentCall(
    val id: String,
    val permanentLink: String,
)
