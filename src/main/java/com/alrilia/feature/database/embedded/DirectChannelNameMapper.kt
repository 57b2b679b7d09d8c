/*
 * Maps a User to its display name by delegating entirely to UserUtils.getDisplayName.
 */
package com.alrilia.feature.database.embedded

import app.util.UserUtils

internal object DirectChannelNameMapper : (User) -> String {
    override fun invoke(user: User): String = UserUtils.getDisplayName(user)
}
