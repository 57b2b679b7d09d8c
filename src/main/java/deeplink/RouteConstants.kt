/*
 * Route segment names joined with "|": workspaceSegment is "workspace", and tabSegments is
 * "peopleandusergroups|threads|alldms|..." in list order.
 */
package deeplink

internal object RouteConstants {

    internal val workspaceSegment =
        listOf(
            "workspace"
        ).joinToString("|")

    /**
     * The trailing comma adds no empty entry.
     */
    internal val tabSegments =
        listOf(
            "peopleandusergroups",
            "threads",
            "alldms",
            "filebrowser",
            "scheduled",
            "channelbrowser",
            "mentionsandreactions",
        ).joinToString("|")
}
