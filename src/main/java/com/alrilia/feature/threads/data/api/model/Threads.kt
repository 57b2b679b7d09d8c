/*
 * Holds one list of threads plus the hasMore flag, for Moshi.
 */
package com.alrilia.feature.threads.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Threads(
    val threads: List<Thread>,
    val hasMore: Boolean
)
