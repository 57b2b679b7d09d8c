/*
 * Holds the state that the reaction actions read and write: the latest requested message id, the
 * current reaction list and the selected page. Its public methods launch each action in
 * viewModelScope, so the actions are cancelled together with the view model.
 */
package reactions

import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ReactionsViewModel(
    val reactionsRepository: ReactionsRepository,
    val toggleReactionUseCase: ToggleReactionUseCase,
    val ioDispatcher: CoroutineDispatcher
) : BaseViewModel() {

    /**
     * With replay 1 and DROP_OLDEST, emit never suspends, only the newest id is kept, and a new
     * collector receives it at once.
     */
    internal val actionChannel = MutableSharedFlow<String>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Stays null until the first fetch has completed.
     */
    internal val reactionListState = MutableStateFlow<Reactions?>(null)

    internal val pageState = MutableStateFlow<PageSelected?>(null)

    fun fetchReactionsAction(messageId: String) {
        // with() makes the launched coroutine's scope the receiver that the action's extension
        // invoke needs.
        viewModelScope.launch { with(FetchReactionsAction(this@ReactionsViewModel, messageId)) { invoke() } }
    }

    fun pageSelectedAction(pageIndex: Int) {
        viewModelScope.launch { with(PageSelectedAction(this@ReactionsViewModel, pageIndex)) { invoke() } }
    }

}
