/*
 * UI list item for a plain text section header.
 */
package app.action

data class CallMemberSectionUi(
    val text: String,
) : ListItem
