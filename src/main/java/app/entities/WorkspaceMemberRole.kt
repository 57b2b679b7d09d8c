/*
 * Lists the roles a workspace member can hold and offers a check for each role or group of roles.
 */
package app.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class WorkspaceMemberRole {
    UNKNOWN,
    OWNER,
    ADMINISTRATOR,
    USER,
    WEBHOOK,
    GUEST_SINGLE_CHANNEL,
    GUEST_MULTI_CHANNEL;

    fun isAdministrator(): Boolean = this == ADMINISTRATOR
    /**
     * True for either guest kind. UNKNOWN and WEBHOOK pass none of these checks.
     */
    fun isGuest(): Boolean = this == GUEST_SINGLE_CHANNEL || this == GUEST_MULTI_CHANNEL
    fun isMultiChannelGuest(): Boolean = this == GUEST_MULTI_CHANNEL
    fun isOwner(): Boolean = this == OWNER
    fun isRegularUser(): Boolean = this == USER
    fun isSingleChannelGuest(): Boolean = this == GUEST_SINGLE_CHANNEL
}
