/*
 * Wraps a required list of IceServer entries read from JSON.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IceServersResponse(
    val servers: List<IceServer>,
)
