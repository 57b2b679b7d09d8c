/*
 * Moshi-readable record of receiver ids, a CallType and a nullable channel id.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonClass
import app.calls.model.CallType

@JsonClass(generateAdapter = true)
data class CreateCall(
    val receiverIds: List<String>,
    val type: CallType,
    val channelId: String?
)
