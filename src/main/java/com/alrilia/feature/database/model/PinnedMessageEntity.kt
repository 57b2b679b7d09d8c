/*
 * Identifies a pinned message by message, workspace user, channel and workspace ids, with value
 * equality over all four ids.
 */
package com.alrilia.feature.database.model

class PinnedMessageEntity(
	val messageId: String,
	val workspaceUserId: String,
	val channelId: String,
	val workspaceId: String
) {

	override fun equals(other: Any?): Boolean {
		return if (other !is PinnedMessageEntity) false else
			messageId == other.messageId &&
			workspaceUserId == other.workspaceUserId &&
			channelId == other.channelId &&
			workspaceId == other.workspaceId
	}

	/**
	 * Combines the four ids in the same order as equals with the 31 multiplier, so equal instances
	 * hash equally.
	 */
	override fun hashCode(): Int {
		var result = messageId.hashCode()
		result = 31 * result + workspaceUserId.hashCode()
		result = 31 * result + channelId.hashCode()
		result = 31 * result + workspaceId.hashCode()
		return result
	}

	override fun toString(): String {
		return "PinnedMessageEntity(messageId=$messageId, workspaceUserId=$workspaceUserId, channelId=$channelId, workspaceId=$workspaceId)"
	}

	companion object
}
