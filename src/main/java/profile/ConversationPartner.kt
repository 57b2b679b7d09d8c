package profile

/**
 * The other person of a direct or personal conversation, as shown in the conversation's header.
 */
data class ConversationPartner(
    val userId: String,
    val avatarUrl: String?,
    val name: String,
)
