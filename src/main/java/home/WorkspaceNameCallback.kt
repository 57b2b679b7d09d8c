/*
 * Passes a workspace name unchanged to the wrapped callback.
 */
package home

class WorkspaceNameCallback(private val onWorkspaceName: (String) -> Unit) : (String) -> Unit {
	override fun invoke(workspaceName: String) {
		onWorkspaceName(workspaceName)
	}
}
