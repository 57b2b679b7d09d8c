/*
 * Pairs a user string with a reaction code, both required when parsed.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Reaction(
    val user: String,
    val code: String
)
