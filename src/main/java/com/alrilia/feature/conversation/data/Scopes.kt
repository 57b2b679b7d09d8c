/*
 * Holds bot and user scope string lists, both non-null in the type.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Scopes(
    val botScopes: List<String>,
    val userScopes: List<String>
)
