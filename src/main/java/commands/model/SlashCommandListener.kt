/*
 * Receives the command of a long-pressed slash command row, which may be null.
 */
package commands.model

fun interface SlashCommandListener {
    fun onSlashCommandLongClick(command: String?)
}
