/*
 * Deletes the recent query with queryId through the view model's DAO, then returns success; DAO
 * exceptions propagate.
 */
package app.di.factories

import com.alrilia.core.exception.Failure
import result.Result

class DeleteQueryAction(private val viewModel: FiltersViewModel, private val queryId: Long) {
    suspend operator fun invoke(): Result<Failure, Unit> {
        viewModel.searchRepository.recentQueryDao.deleteRecentQuery(queryId)
        return Result.Success(Unit)
    }
}
