/*
 * Loads a workspace's remaining data by running twelve repository fetches concurrently in one
 * coroutine scope and collapsing their results into a single optional Failure. Each fetch goes
 * through the use case's repositories, scoped by the loader's workspace and user ids.
 */
package app.workspace

import com.alrilia.core.exception.Failure
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class RemainingDataLoader(
    private val useCase: GetWorkspaceInfoUseCase,
    private val workspaceId: String,
    private val userId: String,
) {
    // Runs all remaining fetches in parallel and reports the first failure, if any.
    suspend operator fun invoke(): Failure? =
        coroutineScope {
            // The returned Failure is the first one in this list's order, not the first to finish;
            // all other results are dropped, and a thrown exception instead cancels the sibling
            // fetches and propagates out of coroutineScope.
            listOf(
                async { useCase.workspaceRepository.fetchWorkspacePermissions(workspaceId) },
                async { useCase.threadsRepository.fetchAllUnreadThreads() },
                async { useCase.channelsRepository.fetchChannelSections(workspaceId, userId) },
                async { useCase.channelsRepository.fetchMyChannels(workspaceId, userId) },
                async { useCase.workspaceRepository.fetchAllUsersAndIncomingWebHooks(workspaceId) },
                async { useCase.workspaceRepository.fetchAllUsersDnds(workspaceId) },
                async { useCase.userGroupRepository.fetchUserGroups(workspaceId) },
                async { useCase.emojisRepository.fetchFrequentReactions(workspaceId, userId) },
                async { useCase.emojisRepository.fetchCustomEmojisAndInsertAllEmojis(workspaceId) },
                async { useCase.tempMessagesRepository.fetchScheduledMessages(workspaceId, userId) },
                async { useCase.integrationsRepository.fetchIntegrations(workspaceId) },
                async { useCase.tempMessagesRepository.fetchDrafts(workspaceId, userId) },
            ).awaitAll().filterIsInstance(Failure::class.java).firstOrNull()
        }
}
