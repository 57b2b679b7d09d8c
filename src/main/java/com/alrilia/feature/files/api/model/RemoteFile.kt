/*
 * Server record of a stored file. JSON keys id and public map to fileId and isPublic. The non-null
 * fields without defaults must be present for a Moshi-generated adapter to build one: fileId,
 * path, name, mimeType, uploadedAtMilli, duration, audioRecording and waveform.
 */
package com.alrilia.feature.files.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFile(
    @Json(name = "id") val fileId: String,
    val size: Long?,
    val path: String,
    val name: String,
    val mimeType: String,
    val thumbnails: List<ImageLink>?,
    val savedTimestampMilli: Long?,
    val shares: List<Share>?,
    val workspaceId: String?,
    @Json(name = "public") val isPublic: Boolean?,
    val owner: String?,
    val uploadedAt: String?,
    val uploadedAtMilli: Long,
    val duration: Long,
    val height: Int?,
    val width: Int?,
    val audioRecording: Boolean,
    val waveform: List<Int>,
    val cursor: FileCursor?
)
