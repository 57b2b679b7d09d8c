/*
 * Holds one file entry, and every property except th is required when parsed.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushNotificationFile(
    val fId: String,
    val p: String,
    val th: String?,
    val mt: String,
    val n: String
)
