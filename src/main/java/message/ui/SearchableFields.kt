package message.ui

/**
 * Message items built from a message's attachments, files and reminders.
 */
sealed interface SearchableFields : ItemUI
