package app.profile

import app.database.dao.WorkspaceUsersDao
import app.providers.TemporaryFileCopier as CopyToTemporaryFileTask
import app.providers.ShareBundle
import app.ui.common2.BaseViewModel
import app.workspace.WorkspacePreferences
import com.alrilia.feature.workspace.WorkspaceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull

class EditUserProfileViewModel(
    workspaceContext: WorkspacePreferences,
    private val usersDao: WorkspaceUsersDao,
    val workspaceRepository: WorkspaceRepository,
    private val copyToTemporaryFileTask: CopyToTemporaryFileTask,
    private val createUploadJobTask: ShareBundle,
) : BaseViewModel() {

    /**
     * No replay: emit waits for current collectors, and without collectors the event is lost.
     */
    val refreshEvents = MutableSharedFlow<Unit>()

    val userId = workspaceContext.getActiveWorkspaceId() ?: ""
    val workspaceId = workspaceContext.getActiveUserId() ?: ""

    /**
     * Null rows are skipped, and equal consecutive rows reach collectors only once.
     */
    val currentUser = usersDao.observeUserPresence(userId, workspaceId)
        .mapNotNull { it }
        .flowOn(Dispatchers.IO)
        .distinctUntilChanged()
}
