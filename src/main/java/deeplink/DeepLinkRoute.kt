package deeplink

/**
 * The link paths the home screen opens itself. Each path is matched whole; a path no route
 * matches is opened in a browser. Workspace links start with the workspace segment and the
 * workspace id, file links with the workspace id, call links carry no workspace id.
 */
enum class DeepLinkRoute(pattern: String) {
    /** /workspace/{workspaceId}/{channelId} */
    MESSAGE("/(${RouteConstants.workspaceSegment})/[^/]+/(?!(${RouteConstants.tabSegments})/?$)[^/]+/?"),

    /** /workspace/{workspaceId}/{channelId}/{tab} */
    MESSAGE_VARIATION("/(${RouteConstants.workspaceSegment})/[^/]+/[^/]+/(${RouteConstants.tabSegments})/?"),

    /** /workspace/{workspaceId}/{channelId}/thread/{channelId}_{threadId} */
    THREAD_REPLY("/(${RouteConstants.workspaceSegment})/[^/]+/[^/]+/thread/[^/]+/?"),

    /** /{workspaceId}/files/{fileId}[/{name}] */
    FILE("/(?!(${RouteConstants.workspaceSegment})/)[^/]+/files/[^/]+(/[^/]*)?"),

    /** /workspace/{workspaceId}/filebrowser/{fileId} */
    FILE_DETAILS("/(${RouteConstants.workspaceSegment})/[^/]+/filebrowser/[^/]+/?"),

    /** /calls/{callId} */
    CALLS("/calls/[^/]+/?"),

    /** /workspace/{workspaceId}/peopleandusergroups/user/{userId} */
    PROFILE("/(${RouteConstants.workspaceSegment})/[^/]+/peopleandusergroups/user/[^/]+/?"),

    /** /workspace/{workspaceId}/{channelId}/details */
    DETAILS("/(${RouteConstants.workspaceSegment})/[^/]+/[^/]+/details/?"),

    /** /workspace/{workspaceId}/peopleandusergroups/usergroup/{userGroupId} */
    USER_GROUP_DETAILS("/(${RouteConstants.workspaceSegment})/[^/]+/peopleandusergroups/usergroup/[^/]+/?");

    private val regex = Regex(pattern)

    fun matches(path: String): Boolean = regex.matches(path)
}
