/*
 * Response carrying the upload token string.
 */
package com.alrilia.feature.files.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetUploadTokenResponse(
    val token: String
)
