/*
 * Holds optional string and required long forms of the last reply and mark times, plus repliers,
 * reply count and a follow flag, for Moshi.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThreadRootInfo(
    val lastReplyTimestamp: String? = null,
    val lastReplyTimestampMilli: Long,
    val lastMarkTimestamp: String? = null,
    val lastMarkTimestampMilli: Long,
    val repliers: List<String>,
    val repliesCount: Int,
    val isFollowing: Boolean,
)
