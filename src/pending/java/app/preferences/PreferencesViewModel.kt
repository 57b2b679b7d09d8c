/*
 * Exposes the active user's time zone settings as a StateFlow of zone id and automatic flag. Null
 * users are dropped before mapping. Collection starts eagerly in viewModelScope, so until a user
 * arrives the state holds the device default zone with automatic on.
 */
package app.preferences

import androidx.lifecycle.viewModelScope
import app.calls.scope.DateTimeUtils
import app.ui.base.BaseViewModel
import app.workspace.WorkspacePreferences
import com.alrilia.feature.workspace.WorkspaceRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn

class PreferencesViewModel(
    val workspaceContext: WorkspacePreferences,
    val workspaceRepository: WorkspaceRepository
) : BaseViewModel() {

    val settingsState = PreferencesFlowMapper(
        workspaceRepository.activeUserDao.observeActiveUser().filterNotNull()
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = Pair<String, Boolean>(DateTimeUtils.defaultTimeZoneId(), true)
    )


}
