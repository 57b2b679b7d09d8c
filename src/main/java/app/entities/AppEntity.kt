/*
 * Immutable record of one app installed in a workspace, holding its bot identity, avatars, and
 * publish and install state.
 */
package app.entities

import com.alrilia.feature.database.model.Shortcut
import com.alrilia.feature.database.model.SlashCommand

/**
 * Null shortcuts or slashCommands stays distinct from an empty list.
 */
data class AppEntity(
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
    val createdAt: String,
    val installedBy: String?,
)
