/*
 * Carries an OAuth2 client id and authorization endpoint as a Parcelable.
 */
package com.alrilia.feature.auth.login.manual

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OAuth2ProviderConfigItem(val clientId: String, val authorizationEndpoint: String): Parcelable
