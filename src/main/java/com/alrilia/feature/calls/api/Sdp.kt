/*
 * Session description payload: a required type and optional SDP text.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonClass
import signaling.SdpType

@JsonClass(generateAdapter = true)
data class Sdp(
    val type: SdpType,
    val sdp: String?
)
