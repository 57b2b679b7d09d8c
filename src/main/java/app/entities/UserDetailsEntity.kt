/*
 * Immutable user profile in a workspace, with one field derived from name for matching. The
 * secondary constructor computes that field from the name, while the primary constructor takes it
 * as given.
 */
package app.entities

import app.text.links.stripDiacritics
import com.alrilia.feature.custom_status.api.CustomStatus

/**
 * Equality and copy come only from the primary constructor, so copy with a new name keeps the old
 * nameWithoutDiacriticsAndChannelSeparator.
 */
data class UserDetailsEntity(
    val userId: String,
    val avatar: String,
    val avatarFullSize: String,
    val workspaceId: String,
    val email: String,
    val invitedBy: String?,
    val activeUntil: Long?,
    val name: String,
    val role: WorkspaceMemberRole,
    val status: AccountStatus,
    val customStatus: CustomStatus?,
    val customStatusCode: String?,
    val isAlriliaBot: Boolean,
    val isAddonBot: Boolean,
    val timeZone: String,
    val snooze: Long,
    val title: String,
    val phone: String,
    val nameWithoutDiacriticsAndChannelSeparator: String, // denormalized from name
) {

    /**
     * Derives the last field by stripping diacritics from name, then turning each underscore or
     * hyphen into a space: the regex step turns "ann_lee-x" into "ann lee x".
     */
    constructor(
        userId: String,
        avatar: String,
        avatarFullSize: String,
        workspaceId: String,
        email: String,
        invitedBy: String?,
        activeUntil: Long?,
        name: String,
        role: WorkspaceMemberRole,
        status: AccountStatus,
        customStatus: CustomStatus?,
        customStatusCode: String?,
        isAlriliaBot: Boolean,
        isAddonBot: Boolean,
        timeZone: String,
        snooze: Long,
        title: String,
        phone: String,
    ) : this(
        userId,
        avatar,
        avatarFullSize,
        workspaceId,
        email,
        invitedBy,
        activeUntil,
        name,
        role,
        status,
        customStatus,
        customStatusCode,
        isAlriliaBot,
        isAddonBot,
        timeZone,
        snooze,
        title,
        phone,
        name.stripDiacritics().replace("[_-]".toRegex(), " ")
    )

    /**
     * True only for DEACTIVATED status; being outside the constructor, it takes no part in equals
     * or copy.
     */
    val isDeactivated: Boolean
        get() = status == AccountStatus.DEACTIVATED

}
