package app.management

/**
 * A channel of another user as the masked channel list shows it: id, name and channel type.
 */
data class ChannelManagementAudience(
    val id: String,
    val name: String,
    val type: String
)
