/*
 * Request body with the reset key and the new password to set.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResetPasswordFinishRequest(
    val key: String,
    val newPassword: String,
)
