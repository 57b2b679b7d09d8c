/*
 * Per-call media state: audio and video flags, a screen-sharing flag and an optional mid string
 * beside each, mapped by @Json to the short keys a, v, amid, vmid, ss and ssmid.
 */
package com.alrilia.feature.calls.model.data_channel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentCallInfo(
    @Json(name = "a") val audioEnabled: Boolean,
    @Json(name = "v") val videoEnabled: Boolean,
    @Json(name = "amid") val audioMid: String?,
    @Json(name = "vmid") val videoMid: String?,
    @Json(name = "ss") val screenSharing: Boolean,
    @Json(name = "ssmid") val screenShareMid: String?
) {
    // Uses the short wire names as labels
    override fun toString(): String =
        "CurrentCallInfo(a=$audioEnabled, v=$videoEnabled, amid=$audioMid, vmid=$videoMid, ss=$screenSharing, ssmid=$screenShareMid)"
}
