/*
 * One slash command row: its command, description and usage hint.
 */
package commands.model

data class SlashCommandItem(val command: String?, val description: String?, val usageHint: String)
