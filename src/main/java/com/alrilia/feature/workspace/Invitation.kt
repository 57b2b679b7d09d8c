/*
 * Holds an invitation's email and full name, both required strings.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Invitation(val email: String, val fullName: String)
