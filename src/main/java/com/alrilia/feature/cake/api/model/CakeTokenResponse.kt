package com.alrilia.feature.cake.api.model

import com.squareup.moshi.JsonClass

/**
 * JSON response body with one field, token. Moshi generates its adapter.
 */
@JsonClass(generateAdapter = true)
data class CakeTokenResponse(
    val token: String
)
