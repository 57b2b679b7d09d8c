/*
 * Orders Workspace objects by name through compareValues, which sorts null before any non-null
 * value.
 */
package app.home.navigation

import com.alrilia.feature.workspace.Workspace

internal class WorkspaceComparator : Comparator<Workspace> {
    override fun compare(p0: Workspace, p1: Workspace): Int {
        return compareValues(p0.name, p1.name)
    }
}
