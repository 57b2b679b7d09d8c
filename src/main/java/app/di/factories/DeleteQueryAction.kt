package app.di.factories

import result.Result

/**
 * Always returns success. Any exception from the DAO propagates to the caller.
 */
class DeleteQueryAction(private val viewModel: FiltersViewModel, private val queryId: Long) {
    suspend operator fun invoke(): Result<Unit> {
        viewModel.searchRepository.recentQueryDao.deleteRecentQuery(queryId)
        return Result.Success(Unit)
    }
}
