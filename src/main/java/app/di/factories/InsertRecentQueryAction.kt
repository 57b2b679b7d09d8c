package app.di.factories

import app.entity.SearchRecentQueryEntity
import result.Result

class InsertRecentQueryAction(
    private val viewModel: FiltersViewModel, private val query: String
) : () -> Unit {
    /**
     * Fire-and-forget insert with no success handler.
     */
    override fun invoke() {
        // The workspace id is read when the insert runs, not at construction, and is empty if none
        // is active. The id is wall-clock milliseconds.
        viewModel.launch(block = {
            val entity = SearchRecentQueryEntity(
                id = System.currentTimeMillis(),
                workspaceId = viewModel.workspaceContext.getActiveWorkspaceId().orEmpty(),
                query = query
            )
            viewModel.searchRepository.recentQueryDao.insertRecentQuery(entity)
            Result.Success(Unit)
        })
    }
}
