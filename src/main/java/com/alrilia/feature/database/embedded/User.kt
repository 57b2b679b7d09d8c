/*
 * Wraps a user's details, an optional PresenceAndStatusEntity and a DndPeriodEntity list. Both
 * checks read only details.role, and either guest role counts as a guest.
 */
package com.alrilia.feature.database.embedded

import androidx.annotation.Keep
import app.entity.DndPeriodEntity
import app.entity.MemberRole
import app.entity.PresenceAndStatusEntity
import app.entity.UserDetailsEntity

@Keep
data class User(
    val details: UserDetailsEntity,
    val presenceAndStatus: PresenceAndStatusEntity?,
    val dndPeriods: List<DndPeriodEntity>
) {
    fun isSingleChannelGuest(): Boolean = details.role == MemberRole.GUEST_SINGLE_CHANNEL

    fun isGuestUser(): Boolean = isSingleChannelGuest() ||
            details.role == MemberRole.GUEST_MULTI_CHANNEL
}
