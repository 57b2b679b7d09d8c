/*
 * Used as a one-argument function, it posts each received member to the fragment's mainHandler, so
 * addMemberChip runs on that handler's thread.
 */
package com.alrilia.feature.channel.members

import members.Member

class MemberAddedCallback(private val fragment: AddMemberFragment) :
    Function1<Member, Unit> {
    override fun invoke(member: Member) {
        fragment.mainHandler.post(
            { fragment.addMemberChip(member) }
        )
    }
}
