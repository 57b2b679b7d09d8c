/*
 * Holds a draft together with its pending upload jobs, finished uploaded files, optional channel
 * and member users, and derives a display title for that channel; equality and hashing cover all
 * five fields.
 */
package com.alrilia.feature.database.embedded

import app.channel.update.ChannelType
import app.entity.ChannelEntity
import app.entity.DraftMessageEntity
import app.files.RemoteFileEntity
import app.files.UploadFileEntity
import app.util.UserUtils

class DraftMessage(
	val draft: DraftMessageEntity,
	val uploadJobs: List<UploadFileEntity>,
	val uploadedFiles: List<RemoteFileEntity>,
	val channel: ChannelEntity?,
	val members: List<User>
) {

	/**
	 * Branch order matters: direct and self channels are checked before the null and archived
	 * cases, so they never get the archived suffix; e.g. a direct channel with active user A and
	 * members A, B, C yields "B, C" via joinToString's default ", " separator.
	 */
	fun getDirectChannelName(activeUserId: String): String? {
		return when {
			channel?.channelType?.type == ChannelType.Direct.type -> {
				members.filter { activeUserId != it.details.userId }.joinToString(transform = UserUtils::getDisplayName)
			}
			channel?.channelType?.type == ChannelType.Self.type -> {
				members.firstOrNull { activeUserId == it.details.userId }?.let { UserUtils.getSelfDisplayName(it) }
				  ?: if (channel != null) channel.name else null
			}
			channel == null -> null
			channel.isArchived -> "${channel.name} (archived)"
			else -> channel.name
		}
	}

	override fun equals(other: Any?): Boolean {
		return if (other !is DraftMessage) false else
			draft == other.draft &&
			uploadJobs == other.uploadJobs &&
			uploadedFiles == other.uploadedFiles &&
			channel == other.channel &&
			members == other.members
	}

	override fun hashCode(): Int {
		var result = draft.hashCode()
		result = 31 * result + uploadJobs.hashCode()
		result = 31 * result + uploadedFiles.hashCode()
		result = 31 * result + (channel?.hashCode() ?: 0)
		result = 31 * result + members.hashCode()
		return result
	}

	override fun toString(): String {
		return "DraftMessage(draft=$draft, uploadJobs=$uploadJobs, uploadedFiles=$uploadedFiles, channel=$channel, members=$members)"
	}
}
