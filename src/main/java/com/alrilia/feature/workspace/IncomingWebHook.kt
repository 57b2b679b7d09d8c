/*
 * Describes an incoming webhook as a Moshi JSON model; name, id, workspaceUserId, avatar and
 * timestampMilli are required, and the other fields are nullable.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IncomingWebHook(
    val name: String,
    val id: String,
    val hidden: Boolean?,
    val timestamp: String?,
    val description: String?,
    val url: String?,
    val workspaceUserId: String,
    val channelId: String?,
    val disabled: Boolean?,
    val deleted: Boolean?,
    val avatar: ProfileImage,
    val timestampMilli: Long
)
