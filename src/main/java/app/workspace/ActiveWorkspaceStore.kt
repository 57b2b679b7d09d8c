/*
 * Holds the active workspace id, null when none is set.
 */
package app.workspace

interface ActiveWorkspaceStore {

    var workspaceId: String?
}
