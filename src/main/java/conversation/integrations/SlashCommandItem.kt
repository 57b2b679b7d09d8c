package conversation.integrations

/**
 * Data class representing a slash command item for display in the RecyclerView.
 *
 * @property command The slash command.
 * @property description Description of what the slash command does.
 * @property usageHint Usage hint for the slash command.
 */
data class SlashCommandItem(
    val command: String?,
    val description: String?,
    val usageHint: String,
)
