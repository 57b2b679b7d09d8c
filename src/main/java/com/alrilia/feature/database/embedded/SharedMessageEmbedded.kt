package com.alrilia.feature.database.embedded

import app.entity.ChannelEntity
import app.entity.SharedMessageEntity
import app.entity.UserDetailsEntity
import app.files.RemoteFileEntity
import app.channel.update.ChannelType

data class SharedMessageEmbedded(
    val entity: SharedMessageEntity,
    val author: UserDetailsEntity?,
    val channel: ChannelEntity?,
    val users: List<@JvmSuppressWildcards UserDetailsEntity>,
    val files: List<@JvmSuppressWildcards RemoteFileEntity>
) {
    /**
     * Returns null when there is no channel. Direct and group join the names of the other members with ", "
     * and gives an empty string if none remain.
     */
    fun getChannelName(userId: String): String? = channel?.let {
        when (it.channelType) {
            ChannelType.Public -> "#${it.name}"
            ChannelType.Private -> it.name
            ChannelType.Self -> users.find { user -> user.userId == userId }?.name
            ChannelType.Direct, ChannelType.Group -> users
                .filter { user -> user.userId != userId }
                .joinToString(separator = ", ") { user -> user.name }
        }
    }
}
