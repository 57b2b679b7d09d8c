/*
 * Closed set of three composer modes: draft, scheduled or edit.
 */
package app.drafts

sealed class ComposerMode {
	data object Draft : ComposerMode()
	data object Scheduled : ComposerMode()
	data object Edit : ComposerMode()
}
