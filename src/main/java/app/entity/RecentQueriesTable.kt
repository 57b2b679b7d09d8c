package app.entity

/**
 * Table and column names of the recent search queries, as the insert and delete statements use
 * them.
 */
object RecentQueriesTable {
    const val TABLE_NAME = "search_recent_query"
    const val WORKSPACE_ID = "workspaceId"
    const val QUERY = "query"
}
