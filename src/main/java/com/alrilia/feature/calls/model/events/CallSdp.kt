/*
 * Pairs a session description string, which may be null, with its SdpType, carried under the keys
 * sdp and t.
 */
package com.alrilia.feature.calls.model.events

import signaling.SdpType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallSdp(
    @Json(name = "sdp")
    val sdp: String?,
    @Json(name = "t")
    val type: SdpType
) {
    override fun toString(): String {
        return "CallSdp(sdp=$sdp, t=$type)"
    }
}
