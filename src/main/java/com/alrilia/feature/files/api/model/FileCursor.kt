/*
 * A message id and file id pair, read and written through a generated Moshi adapter.
 */
package com.alrilia.feature.files.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileCursor(
    val messageId: String,
    val fileId: String
)
