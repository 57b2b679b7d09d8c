/*
 * Three optional strings, one each for audio, video and screenShare.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Transceiver(
    val audio: String?,
    val video: String?,
    val screenShare: String?
)
