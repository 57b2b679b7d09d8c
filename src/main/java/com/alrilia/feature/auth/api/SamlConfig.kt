/*
 * Holds the three SAML login strings that Moshi reads from JSON.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SamlConfig(
    val authNRequest: String,
    val loginUrl: String,
    val relayState: String,
)
