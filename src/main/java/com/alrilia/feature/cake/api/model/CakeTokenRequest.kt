package com.alrilia.feature.cake.api.model

import com.squareup.moshi.JsonClass

/**
 * JSON request body with one field, exchangeToken. Moshi generates its adapter.
 */
@JsonClass(generateAdapter = true)
data class CakeTokenRequest(
    val exchangeToken: String
)
