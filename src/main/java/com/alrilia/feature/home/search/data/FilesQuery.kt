/*
 * A file search filter holding an optional file type.
 */
package com.alrilia.feature.home.search.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilesQuery(val type: SearchFileType?)
