/*
 * Exposes the active user's effective time zone and automatic-zone flag as a StateFlow, and lets
 * the screen switch automatic mode. The state comes from the active-user DAO through TimezoneFlow,
 * and null users are skipped. A toggle only starts setTimezoneAutomaticallyAction, so state
 * changes only when the observed user changes.
 */
package preferences

import app.calls.scope.DateTimeUtils
import androidx.lifecycle.viewModelScope
import app.ui.common2.BaseViewModel
import app.workspace.WorkspacePreferences
import com.alrilia.feature.workspace.WorkspaceRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Both constructor properties stay non-private because setTimezoneAutomaticallyAction, an
 * extension function in another file, reads them.
 */
class PreferencesViewModel(
    val workspaceContext: WorkspacePreferences,
    val workspaceRepository: WorkspaceRepository,
) : BaseViewModel() {

    /**
     * Eagerly starts collecting when the ViewModel is created. Until the first user arrives, state
     * holds (DateTimeUtils.defaultTimeZoneId(), true).
     */
    val state: StateFlow<Pair<String?, Boolean>> =
        TimezoneFlow(workspaceRepository.activeUserDao.observeCurrentUser().map { it?.activeUser }.filterNotNull())
            .stateIn(viewModelScope, SharingStarted.Eagerly, Pair(DateTimeUtils.defaultTimeZoneId(), true))

    fun setTimezoneAutomatically(enabled: Boolean) {
        // The call does not wait for the result. Missing ids are reported inside the action
        // through postFailure.
        viewModelScope.launch {
            setTimezoneAutomaticallyAction(enabled)
        }
    }

}
