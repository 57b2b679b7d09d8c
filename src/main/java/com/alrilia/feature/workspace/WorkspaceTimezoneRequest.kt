/*
 * JSON-serializable pair of a time-zone ID and an automatic time-zone flag.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkspaceTimezoneRequest(
    val timeZoneId: String,
    val automaticallyTimeZone: Boolean,
)
