/*
 * Deletes one recent search query by id and always reports success.
 */
package search.filters

import app.feature.handlers.Either

suspend fun SearchFiltersViewModel.deleteQueryAction(
    id: Long
): Either.Success<Unit> {
    searchRepository.recentQueryDao.deleteById(id)
    return Either.Success(Unit)
}
