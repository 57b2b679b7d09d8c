/*
 * Stores a search query as a recent query for the active workspace and reports success.
 */
package search.filters

import app.entities.SearchRecentQueryEntity
import app.feature.handlers.Either

suspend fun SearchFiltersViewModel.insertRecentQueryAction(
    query: String
): Either.Success<Unit> {
    searchRepository.recentQueryDao.insert(
        SearchRecentQueryEntity(
            id = System.currentTimeMillis(),
            workspaceId = workspaceContext.activeWorkspaceId.orEmpty(),
            query = query
        )
    )
    return Either.Success(Unit)
}
