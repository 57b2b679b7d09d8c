/*
 * Moshi-readable server entry: a list of URLs plus a username and credentials.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IceServer(
    val urls: List<String>,
    val username: String,
    val credentials: String
)
