/*
 * Records the selected page. Only page 0 carries all emoji codes, read from the current list
 * state, and that list is empty before any fetch completes.
 */
package reactions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class PageSelectedAction(
    private val viewModel: ReactionsViewModel,
    private val pageIndex: Int
) {

    operator fun CoroutineScope.invoke() {
        viewModel.pageState.update {
            PageSelected(
                position = pageIndex,
                allEmojiCodes = if (pageIndex == 0) {
                    viewModel.reactionListState.value?.reactionEmojiCodes.orEmpty()
                } else {
                    emptyList()
                }
            )
        }
    }
}
