/*
 * Wraps a single CallType so it maps to one JSON object.
 */
package com.alrilia.feature.calls.model

import app.calls.model.CallType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SwitchCallType(val type: CallType)
