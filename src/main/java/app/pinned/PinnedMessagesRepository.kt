/*
 * Keeps pinned messages in step between a remote API and local storage. Pin and unpin calls go to
 * the server through safeWebRequest first, and only a Success result is mirrored into the DAO
 * through addPinnedMessage or removePinnedMessage. Fetching also saves the returned messages
 * through the messages repository.
 */
package app.pinned

import app.database.dao.PinnedMessageDao
import app.injection.safeWebRequest
import com.alrilia.core.exception.Failure
import com.alrilia.feature.channel.pinned.models.PinnedMessageInChannelDetails
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.database.model.PinnedMessageEntity
import retrofit2.Retrofit
import result.Result

class PinnedMessagesRepository(
	val retrofit: Retrofit,
	val pinnedMessagesDao: PinnedMessageDao,
	val messagesRepository: MessagesRepository,
) {
	/**
	 * The Retrofit service is created on the first remote call and then reused.
	 */
	private val serviceLazy = lazy { retrofit.create(PinnedMessagesApi::class.java) }

	suspend fun addPinnedMessage(
		messageId: String,
		workspaceUserId: String,
		channelId: String,
		workspaceId: String,
	): Result<Failure, Unit> {
		// This always returns Success, so a failed insert shows up only as a thrown exception.
		pinnedMessagesDao.insertPinnedMessages(arrayOf(PinnedMessageEntity(messageId, workspaceUserId, channelId, workspaceId)))
		return result.Result.Success(Unit)
	}

	suspend fun fetchPinnedMessages(
		activeWorkspaceId: String,
		activeChanelId: String,
		userId: String,
	): Result<Failure, List<PinnedMessageInChannelDetails>> = safeWebRequest {
		serviceLazy.value.fetchPinnedMessages(activeWorkspaceId, userId, activeChanelId)
	}.let { r ->
		// Store the messages of the fetched pins locally
		if (r is result.Result.Success) messagesRepository.insertMessages(activeWorkspaceId, r.value.map { it.message })
		// The server result is returned unchanged whether or not anything was stored locally.
		r
	}

	suspend fun pinMessage(
		workspaceId: String,
		activeUserId: String,
		activeChanelId: String,
		messageId: String,
	): Result<Failure, Unit> = safeWebRequest {
		// The API takes the channel before the user, unlike this method's own parameter order.
		serviceLazy.value.pinMessage(workspaceId, activeChanelId, activeUserId, messageId)
	}.let { r ->
		if (r is result.Result.Success) addPinnedMessage(messageId, activeUserId, activeChanelId, workspaceId)
		r
	}

	suspend fun removePinnedMessage(
		messageId: String,
		activeChannelId: String,
		activeWorkspaceId: String,
	): Result<Failure, Unit> {
		pinnedMessagesDao.updatePinnedMessage(messageId, activeChannelId, activeWorkspaceId)
		return result.Result.Success(Unit)
	}

	suspend fun unpinMessage(
		workspaceId: String,
		activeUserId: String,
		activeChannelId: String,
		messageId: String,
	): Result<Failure, Unit> = safeWebRequest {
		serviceLazy.value.unpinMessage(workspaceId, activeChannelId, activeUserId, messageId)
	}.let { r ->
		if (r is result.Result.Success) removePinnedMessage(messageId, activeChannelId, workspaceId)
		r
	}
}
