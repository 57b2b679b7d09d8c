/*
 * Single callback through which a row reports the workspace the user tapped.
 */
package app.workspace.chooser

import com.alrilia.feature.workspace.Workspace

interface WorkspaceSelectListener {
    fun onWorkspaceSelected(workspace: Workspace)
}
