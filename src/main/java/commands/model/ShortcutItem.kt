/*
 * Data shown in one shortcut row and passed back on click.
 */
package commands.model

data class ShortcutItem(
    val appId: String,
    val avatar: String?,
    val name: String?,
    val displayName: String?,
    val description: String,
)
