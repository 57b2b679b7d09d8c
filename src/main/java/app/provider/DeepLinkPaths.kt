/*
 * Holds the workspace path segment and a pipe-separated list of tab names.
 */
package app.provider

object DeepLinkPaths {
    const val workspacePattern = "workspace"
    const val tabPattern =
        "peopleandusergroups|threads|alldms|filebrowser|scheduled|channelbrowser|mentionsandreactions|upgrade"
}
