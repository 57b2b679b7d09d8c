/*
 * Carries an Event subclass describing a workspace user, with profile fields as strings plus
 * optional accountUpdatedAt and invitedBy. apply turns the event into a UserDetailsEntity and
 * hands it to the users DAO reached through the handler's workspace repository, converting role to
 * a WorkspaceMemberRole along the way. Equality and hashing cover all fourteen constructor
 * properties, so two events with the same payload compare equal.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass
import app.entities.AccountStatus
import app.entities.WorkspaceMemberRole
import app.entities.UserDetailsEntity

@JsonClass(generateAdapter = true)
class NewUserInWorkspace(
    val userName: String,
    val userEmail: String,
    val userId: String,
    val avatarFullPath: String,
    val avatarSmallPath: String,
    val timeZone: String,
    val status: String,
    val profileTitle: String,
    val profilePicture: String,
    val state: String,
    val role: String,
    val accountUpdatedAt: Long?,
    val invitedBy: String?,
    val isBot: Boolean
) : Event() {
    /**
     * Each call performs one insert through insertWorkspaceUsersRefs. The entity is built from
     * this event's fields together with workspaceId.
     */
    override fun apply(eventParser: RealtimeEventHandler, source: Event.EventSource) {
        // Arguments to UserDetailsEntity are positional, so their order must match its
        // constructor. avatarSmallPath is passed before avatarFullPath, the reverse of this
        // class's own property order. The constants null, null, false and 0L fill slots not taken
        // from this event.
        with(this) {
            // role must match a WorkspaceMemberRole constant name exactly, case included. Otherwise valueOf
            // throws IllegalArgumentException and nothing is inserted. status is not passed to the
            // entity.
            eventParser.workspaceRepository.usersDao.insertWorkspaceUsersRefs(
                UserDetailsEntity(
                    userId,
                    avatarSmallPath,
                    avatarFullPath,
                    workspaceId,
                    userEmail,
                    invitedBy,
                    accountUpdatedAt,
                    userName,
                    WorkspaceMemberRole.valueOf(role),
                    // The received state is ignored; a new user is always stored as invited
                    AccountStatus.INVITED,
                    null,
                    null,
                    false,
                    isBot,
                    timeZone,
                    0L,
                    profileTitle,
                    profilePicture
                )
            )
        }
    }

    /**
     * Compares every property. The nullable accountUpdatedAt and invitedBy compare by value, with
     * null equal to null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is NewUserInWorkspace) {
            return false
        }
        val newUserInWorkspace: NewUserInWorkspace = other
        if (this.userName != newUserInWorkspace.userName) {
            return false
        }
        if (this.userEmail != newUserInWorkspace.userEmail) {
            return false
        }
        if (this.userId != newUserInWorkspace.userId) {
            return false
        }
        if (this.avatarFullPath != newUserInWorkspace.avatarFullPath) {
            return false
        }
        if (this.avatarSmallPath != newUserInWorkspace.avatarSmallPath) {
            return false
        }
        if (this.timeZone != newUserInWorkspace.timeZone) {
            return false
        }
        if (this.status != newUserInWorkspace.status) {
            return false
        }
        if (this.profileTitle != newUserInWorkspace.profileTitle) {
            return false
        }
        if (this.profilePicture != newUserInWorkspace.profilePicture) {
            return false
        }
        if (this.state != newUserInWorkspace.state) {
            return false
        }
        if (this.role != newUserInWorkspace.role) {
            return false
        }
        if (this.accountUpdatedAt != newUserInWorkspace.accountUpdatedAt) {
            return false
        }
        if (this.invitedBy != newUserInWorkspace.invitedBy) {
            return false
        }
        return this.isBot == newUserInWorkspace.isBot
    }

    /**
     * Each of the first thirteen properties is added and then multiplied by 31, with nulls
     * counting as 0. isBot's hash is added last without a multiply: on the JVM it is 1231 for true
     * and 1237 for false. So two events differing only in isBot have hashes that differ by 6.
     */
    override fun hashCode(): Int {
        var result = this.userName.hashCode() * 31
        result = (result + this.userEmail.hashCode()) * 31
        result = (result + this.userId.hashCode()) * 31
        result = (result + this.avatarFullPath.hashCode()) * 31
        result = (result + this.avatarSmallPath.hashCode()) * 31
        result = (result + this.timeZone.hashCode()) * 31
        result = (result + this.status.hashCode()) * 31
        result = (result + this.profileTitle.hashCode()) * 31
        result = (result + this.profilePicture.hashCode()) * 31
        result = (result + this.state.hashCode()) * 31
        result = (result + this.role.hashCode()) * 31
        result = (result + (this.accountUpdatedAt?.hashCode() ?: 0)) * 31
        result = (result + (this.invitedBy?.hashCode() ?: 0)) * 31
        return this.isBot.hashCode() + result
    }

    override fun toString(): String {
        return "NewUserInWorkspace(uN=" + this.userName + ", uE=" + this.userEmail + ", uId=" +
            this.userId + ", afp=" + this.avatarFullPath + ", asp=" + this.avatarSmallPath +
            ", tz=" + this.timeZone + ", sts=" + this.status + ", pt=" + this.profileTitle +
            ", pp=" + this.profilePicture + ", st=" + this.state + ", ro=" + this.role +
            ", au=" + this.accountUpdatedAt + ", ib=" + this.invitedBy + ", aBot=" +
            this.isBot + ")"
    }
}
