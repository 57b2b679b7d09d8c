/*
 * Room table holding one app or bot with its avatars, listing link and optional shortcut and
 * slash-command lists.
 */
package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alrilia.feature.database.model.Shortcut
import com.alrilia.feature.database.model.SlashCommand

@Entity
data class AppEntity(
    @PrimaryKey
    val workspaceId: String,
    val id: String,
    val botUserId: String,
    val name: String,
    val displayName: String,
    val bot: Boolean,
    val botTitle: String,
    val shortcuts: List<Shortcut>?,
    val slashCommands: List<SlashCommand>?,
    val avatar: String?,
    val avatarFullSize: String?,
    val published: Boolean,
    val listingUrl: String,
    val createdAt: String
)
