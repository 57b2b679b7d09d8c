/*
 * Request body naming a recent status by three fields, each of them nullable.
 */
package com.alrilia.feature.custom_status.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoveRecentRequest(
    val code: String?,
    val expiration: String?,
    val status: String?
)
