package app.jumpto

import app.entity.MemberRole

/**
 * Sealed type for jump-to channel list items.
 * Distinguishes between regular public/private channels and direct messages
 * so the adapter can render them differently (icon + avatar presence).
 */
sealed class ChannelEntry(val displayName: String) {

    /**
     * displayName is set from channelName, so both hold the same text.
     */
    data class RegularChannel(
        val channelId: String,
        val channelName: String,
        val isPublic: Boolean,
    ) : ChannelEntry(channelName)

    /**
     * Covers both one-to-one and group DMs; the adapter switches layout on memberCount above 2.
     */
    data class DirectChannel(
        val channelId: String,
        val directName: String,
        val memberCount: Int,
        val userRole: MemberRole,
        val isInDnd: Boolean,
        val isPresent: Boolean,
        val isAlriliaBot: Boolean,
        val isAddonBot: Boolean,
        val avatarUrl: String,
    ) : ChannelEntry(directName)
}
