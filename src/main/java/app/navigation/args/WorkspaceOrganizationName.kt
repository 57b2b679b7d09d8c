/*
 * A list row that carries only an organization name, bound to the organization-name row of
 * WorkspaceSelectAdapter.
 */
package app.navigation.args

data class WorkspaceOrganizationName(
    val organizationName: String
) : WorkspaceListItem
