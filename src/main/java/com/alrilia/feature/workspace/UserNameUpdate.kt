/*
 * Holds four required strings that UserNameUpdateJsonAdapter reads from and writes to JSON.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserNameUpdate(
        val fullName: String,
        val email: String,
        val phone: String,
        val title: String
)
