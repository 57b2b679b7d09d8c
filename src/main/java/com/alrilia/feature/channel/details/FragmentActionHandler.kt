/*
 * Callback that opens the user profile sheet for the tapped member's id.
 */
package com.alrilia.feature.channel.details

import app.channels.showUserProfileSheet
import members.Member

class FragmentActionHandler(
    private val fragment: ChannelDetailsFragment,
) : (Member) -> Unit {
    override fun invoke(member: Member) {
        fragment.showUserProfileSheet(userId = member.id)
    }
}
