/*
 * Moshi-readable wrapper around a required list of IceCandidate values.
 */
package com.alrilia.feature.calls.api

import com.alrilia.feature.calls.model.events.IceCandidate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IceCandidates(
    val iceCandidates: List<IceCandidate>
)
