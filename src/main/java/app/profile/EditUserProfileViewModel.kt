package app.profile

import app.database.dao.WorkspaceUsersDao
import app.providers.TemporaryFileCopier
import app.providers.ShareBundle
import app.ui.common2.BaseViewModel
import app.workspace.WorkspacePreferences
import com.alrilia.feature.workspace.WorkspaceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.lifecycle.viewModelScope
import app.annotations2.safeWebRequest
import app.feature.handlers.Either
import com.alrilia.feature.workspace.UserNameUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull

class EditUserProfileViewModel(
    workspaceContext: WorkspacePreferences,
    private val usersDao: WorkspaceUsersDao,
    val workspaceRepository: WorkspaceRepository,
    private val copyToTemporaryFileTask: TemporaryFileCopier,
    private val createUploadJobTask: ShareBundle,
) : BaseViewModel() {

    /**
     * No replay: emit waits for current collectors, and without collectors the event is lost.
     */
    val refreshEvents = MutableSharedFlow<Unit>()

    val userId = workspaceContext.getActiveUserId() ?: ""
    val workspaceId = workspaceContext.getActiveWorkspaceId() ?: ""

    /**
     * Null rows are skipped, and equal consecutive rows reach collectors only once.
     */
    val currentUser = usersDao.observeUserPresence(userId, workspaceId)
        .mapNotNull { it }
        .flowOn(Dispatchers.IO)
        .distinctUntilChanged()

    /** Title and phone of the active user as stored. */
    val profileData: Flow<EditUserProfileData?> = currentUser.map { EditUserProfileData(it.title, it.phone) }

    /** The text now in the title and phone fields, trimmed; null until the field is edited. */
    var originalTitle: String? = null
    var originalPhone: String? = null

    /** True while the edited title or phone differs from the stored one. */
    val hasChanges = MutableStateFlow(false)

    /** True while a save request runs. */
    val isUpdating = MutableStateFlow(false)

    /** Emits once per successful save. */
    val updateEvents = MutableSharedFlow<Unit>()

    val failureEvents get() = failures

    fun updateHasChanges() {
        viewModelScope.launch {
            val user = currentUser.first()
            hasChanges.value = (originalTitle ?: user.title) != user.title || (originalPhone ?: user.phone) != user.phone
        }
    }

    /** Sends the edited title and phone with the stored name and email. */
    fun updateProfile() {
        viewModelScope.launch {
            val user = currentUser.first()
            isUpdating.value = true
            val update = UserNameUpdate(
                fullName = user.name,
                email = user.email,
                phone = originalPhone ?: user.phone,
                title = originalTitle ?: user.title,
            )
            when (val result = safeWebRequest { workspaceRepository.api.updateUserName(workspaceId, userId, update) }) {
                is Either.Right -> updateEvents.emit(Unit)
                is Either.Left -> postFailure(result.value)
            }
            isUpdating.value = false
        }
    }
}
