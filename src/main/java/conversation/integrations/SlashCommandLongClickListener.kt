package conversation.integrations

/**
 * Long click listener for slash command items.
 */
interface SlashCommandLongClickListener {
    /**
     * command comes from SlashCommandItem.command, which may be null.
     */
    fun onCommandLongClick(command: String?)
}
