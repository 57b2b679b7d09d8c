package app.customstatus

import app.workspace.WorkspacePreferences
import com.alrilia.feature.workspace.WorkspaceRepository

/** The active workspace and user ids the status actions read, as they name them. */
internal val WorkspaceRepository.workspacePreferences: WorkspacePreferences
    get() = workspaceContext
