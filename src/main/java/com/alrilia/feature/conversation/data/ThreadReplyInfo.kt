package com.alrilia.feature.conversation.data

import mn.u_2

/**
 * All three fields are required. The adapter rejects a null or missing value for each of them.
 */
@u_2(generateAdapter = true)
internal data class ThreadReplyInfo(
    val rootId: String,
    val replySentToChannel: Boolean,
    val rootText: String,
)
