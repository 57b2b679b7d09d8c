package app.messageui

/**
 * Marker for the rows shown under a message: attachments, link previews, files, reactions,
 * reminders and calls.
 */
interface ListItem
