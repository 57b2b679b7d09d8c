/*
 * Function object that maps a user to UserUtils' display name.
 */
package com.alrilia.feature.database.embedded

import app.util.UserUtils

private object DraftMessageDirectChannelNameLambda : (User) -> String {
    override fun invoke(user: User): String {
        return UserUtils.getDisplayName(user)
    }
}
