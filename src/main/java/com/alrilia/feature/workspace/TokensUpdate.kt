/*
 * Pairs a refresh token with a list of push tokens; both must be present.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokensUpdate(val refreshToken: String, val fcmPushTokens: List<String>)
