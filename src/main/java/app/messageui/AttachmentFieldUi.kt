/*
 * Holds one titled attachment field, in which every part may be null.
 */
package app.messageui

data class AttachmentFieldUi(
    val title: String?,
    val value: String?,
    val short: Boolean?
)
