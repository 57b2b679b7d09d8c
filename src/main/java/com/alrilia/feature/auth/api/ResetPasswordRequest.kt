/*
 * Carries the workspace id and email for a password reset request.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResetPasswordRequest(
    val workspaceId: String,
    val email: String,
)
