/*
 * Wraps one required Sdp under the key sdp.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SdpUpdate(
    val sdp: Sdp
)
