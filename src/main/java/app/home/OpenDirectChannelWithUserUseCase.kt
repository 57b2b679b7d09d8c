/*
 * Finds the direct channel shared by a set of users and returns its channel id, creating one only
 * when asked. execute picks the workspace and the current user. If the only other user is the
 * caller, it returns the caller's self channel. Otherwise it adds the caller to the participant
 * set and passes on to findOrCreateDirectChannel. That method scans the stored channels for a
 * direct channel whose members match the set exactly. It calls the repository to create a channel
 * only when forceCreate is set.
 */
package app.home

import app.channel.data.ChannelsRepository
import app.feature.handlers.Either
import app.interactor.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.WorkspaceRepository
import com.alrilia.feature.database.embedded.isDirectChannel

class OpenDirectChannelWithUserUseCase(
  private val channelsRepository: ChannelsRepository,
  private val workspaceContext: WorkspacePreferences,
  private val workspaceRepository: WorkspaceRepository
) : UseCase<String, OpenDirectChannelWithUserUseCase.Params>() {
  data class Params(
    val otherUserIds: Set<String>,
    val forceCreate: Boolean = false,
    val workspaceId: String? = null
  )

  override suspend fun execute(params: Params): Either<Failure, String> {
    /**
     * An explicit workspaceId takes precedence; with neither an explicit nor an active workspace,
     * the call ends with Failure.TooManyRequests.
     */
    val workspaceId =
        params.workspaceId ?: workspaceContext.getActiveWorkspaceId()
            ?: return Either.Failure(Failure.TooManyRequests)
    // An explicitly given workspace resolves its own user id; otherwise the active user is used
    val userId =
        (if (params.workspaceId != null) {
      workspaceRepository.getUserId(workspaceId)
    } else {
          null
        }) ?: workspaceContext.getActiveUserId()
            ?: return Either.Failure(Failure.PaymentRequired)
    /**
     * Example: otherUserIds {"u1"} with caller "u1" returns the self channel instead of searching;
     * if none is stored, the result is BadRequest.
     */
    if (params.otherUserIds.size == 1 && params.otherUserIds.contains(userId)) {
        val selfChannelId =
          channelsRepository.channelsDao.getSelfChannelId(workspaceId = workspaceId)
            ?: return Either.Failure(Failure.BadRequest)
        return Either.Success(selfChannelId)
    }

    /**
     * The copy leaves the caller's set untouched; {"u2"} becomes {"u2","u1"}, and an id already
     * present is not duplicated.
     */
    val participantIds = params.otherUserIds.toMutableSet().also { it.add(userId) }
      return findOrCreateDirectChannel(
      workspaceId = workspaceId,
      currentUserId = userId,
      participantIds = participantIds,
      forceCreate = params.forceCreate
    )
  }

  suspend fun findOrCreateDirectChannel(
    workspaceId: String,
    currentUserId: String,
    participantIds: Set<String>,
    forceCreate: Boolean
  ): Either<Failure, String> {
    val allChannels = channelsRepository.channelsDao.getChannelsWithUsers(workspaceId)
    val existingDirectChannel = allChannels.firstOrNull { channelWithUsers ->
      val isDirectChannel = channelWithUsers.isDirectChannel()
      // The cheap size check rejects most channels before a member id set is built.
      val hasSameParticipantCount = channelWithUsers.members.size == participantIds.size
      if (isDirectChannel && hasSameParticipantCount) {
        val channelParticipantIds = channelWithUsers.members.map { it.details.userId }.toSet()
        // Set equality ignores member order, so only an exact match of participants counts.
        participantIds == channelParticipantIds
      } else {
        false
      }
    }

    return if (existingDirectChannel != null) {
      Either.Success(existingDirectChannel.channel.channelId)
    } else {
      if (!forceCreate) {
        // The failure carries the first id in participantIds' iteration order.
        return Either.Failure(Failure.UserFailure(participantIds.first()))
      }

      // A repository failure is passed through unchanged; success yields the new channel's id.
      when (val created = channelsRepository.createDirectChannel(
          workspaceId = workspaceId,
          userId = currentUserId,
          participants = participantIds
      )) {
        is Either.Success -> Either.Success(created.data.channel.id)
        is Either.Failure -> Either.Failure(created.error)
      }
    }
  }
}
