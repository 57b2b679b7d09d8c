/*
 * Holds a non-null list of ActiveRecording entries for a call.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordingInfo(
    val activeRecordings: List<ActiveRecording>,
)
