package app.calls.incoming

import com.alrilia.feature.calls.service.CallAction
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.calls.CallsRepository
import app.ui.common2.BaseViewModel
import app.workspace.WorkspacePreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow

class IncomingCallViewModel(
    val workspaceContext: WorkspacePreferences,
    val callsRepository: CallsRepository,
    val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel() {
    lateinit var workspaceId: String
    lateinit var activeUserId: String

    /**
     * Becomes true once the call is declined or no longer needs pinging
     */
    val callEndedState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Declines [callInfo] in this view model's scope, on [ioDispatcher]. */
    fun declineCall(callInfo: CallAction.ReceiveIncomingCall) {
        viewModelScope.launch(ioDispatcher) { declineCallCoroutine(this@IncomingCallViewModel, callInfo) }
    }
}
