package workspaceentry

import app.auth.AuthService
import app.ui.common2.BaseViewModel
import com.alrilia.feature.auth.login.manual.WorkspaceQueryItem
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import result.Result

/**
 * Looks a workspace up by the name the user typed; the answer arrives in workspaceQuery, a
 * failure in failures.
 */
class WorkspaceEntryViewModel @Inject constructor(
    private val authService: AuthService
) : BaseViewModel() {

    private val _workspaceQuery = MutableStateFlow<WorkspaceQueryItem?>(null)
    val workspaceQuery: StateFlow<WorkspaceQueryItem?> = _workspaceQuery

    suspend fun checkWorkspace(subDomain: String) {
        when (val result = authService.queryWorkspace(subDomain)) {
            is Result.Success -> _workspaceQuery.emit(result.b)
            is Result.Failure -> postFailure(result.a)
        }
    }

    /**
     * Clears the last answer, so returning to this screen does not act on it again.
     */
    suspend fun reloadWorkspaceQuery() {
        _workspaceQuery.emit(null)
    }
}
