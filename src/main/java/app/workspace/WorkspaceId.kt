package app.workspace

/** The id of a workspace as the navigation drawer holds it. */
typealias WorkspaceId = String
