/*
 * Holds one attachment field's title, value and short flag, each nullable.
 */
package message.ui

data class AttachmentFieldUI(
    val title: String?,
    val value: String?,
    val short: Boolean?,
)
