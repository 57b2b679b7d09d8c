/*
 * Holds a socket URL string; Moshi reads and writes it through SocketUrlJsonAdapter.
 */
package com.alrilia.feature.events

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SocketUrl(
    val url: String
)
