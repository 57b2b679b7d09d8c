package com.alrilia.feature.cake.api.model

import vm.JsonClass

/**
 * Response body holding a single required token string.
 */
@JsonClass(generateAdapter = true)
data class CakeTokenResponse(
    val token: String
)
