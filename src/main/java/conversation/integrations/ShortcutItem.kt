package conversation.integrations

/**
 * Data class representing a shortcut item for display in the RecyclerView.
 */
data class ShortcutItem(
    val appId: String,
    val avatar: String?,
    val name: String?,
    val displayName: String?,
    val description: String,
)
