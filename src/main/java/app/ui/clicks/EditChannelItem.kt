/*
 * Immutable snapshot of one channel's editable fields, plus the creator flag.
 */
package app.ui.clicks

data class EditChannelItem(
    val id: String,
    val name: String,
    val description: String,
    val isActiveUserCreator: Boolean
)
