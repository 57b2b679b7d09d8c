/*
 * Immutable webhook record; generated equality compares every field, so copies differing only in
 * timestampMilli are unequal.
 */
package app.entities

data class WebHookEntity(
    val id: String,
    val workspaceId: String,
    val name: String,
    val hidden: Boolean,
    val timestamp: String?,
    val description: String?,
    val url: String?,
    val workspaceUserId: String,
    val channelId: String?,
    val disabled: Boolean,
    val deleted: Boolean,
    val avatar: String,
    val avatarFullSize: String,
    val timestampMilli: Long,
)
