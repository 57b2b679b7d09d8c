/*
 * Wraps a single required Answer value for Moshi conversion.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonClass
import model.Answer

@JsonClass(generateAdapter = true)
data class ExternalParticipantProcessRequest(
    val answer: Answer
)
