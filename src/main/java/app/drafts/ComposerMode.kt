package app.drafts

/**
 * Sealed, so a when over these three modes needs no else branch.
 */
sealed class ComposerMode {
	data object DraftMessage : ComposerMode()
	data object ScheduledMessage : ComposerMode()
	data object EditMessage : ComposerMode()
}
