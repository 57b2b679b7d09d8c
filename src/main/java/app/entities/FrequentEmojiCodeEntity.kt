/*
 * Pairs an emoji code with a Double usage frequency for one workspace.
 */
package app.entities

data class FrequentEmojiCodeEntity(
    val workspaceId: String,
    val code: String,
    val frequency: Double
)
