/*
 * Describes one sign-in method sent by the server, with optional SAML and OAuth2 settings. It maps
 * that method to AuthConfigItem from the manual-login package.
 */
package com.alrilia.feature.auth.api

import com.alrilia.feature.auth.login.manual.AuthConfigItem
import com.alrilia.feature.auth.login.manual.OAuth2ProviderConfigItem
import com.alrilia.feature.auth.login.manual.SamlConfigItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthConfig(
    val id: String,
    val name: String,
    val type: String,
    val logoUrl: String?,
    val samlConfig: SamlConfig?,
    val oauth2ProviderConfig: OAuth2ProviderConfig?,
) {
    /**
     * Copies fields one-to-one. Each nested config becomes its item type only when present, so a
     * null samlConfig or oauth2ProviderConfig stays null.
     */
    fun toItem() = AuthConfigItem(
        id = id,
        name = name,
        type = type,
        logoUrl = logoUrl,
        samlConfig = samlConfig?.let {
            SamlConfigItem(
                authNRequest = it.authNRequest,
                loginUrl = it.loginUrl,
                relayState = it.relayState,
            )
        },
        oauth2ProviderConfig = oauth2ProviderConfig?.let {
            OAuth2ProviderConfigItem(
                clientId = it.clientId,
                authorizationEndpoint = it.authorizationEndpoint,
            )
        },
    )
}
