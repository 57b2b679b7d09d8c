/*
 * Enumerates workspace member roles, converted by Moshi without a generated adapter, with checks
 * for single roles or role groups.
 */
package app.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class MemberRole {
    UNKNOWN,
    OWNER,
    ADMINISTRATOR,
    USER,
    WEBHOOK,
    GUEST_SINGLE_CHANNEL,
    GUEST_MULTI_CHANNEL;

    fun isAdministrator(): Boolean {
        // Only ADMINISTRATOR counts here, so OWNER returns false.
        return this == ADMINISTRATOR
    }

    fun isGuest(): Boolean {
        // True for both guest kinds and false for every other role, including UNKNOWN and WEBHOOK.
        return this == GUEST_SINGLE_CHANNEL ||
            this == GUEST_MULTI_CHANNEL
    }

    fun isMultiChannelGuest(): Boolean {
        return this == GUEST_MULTI_CHANNEL
    }

    fun isOwner(): Boolean {
        return this == OWNER
    }

    fun isRegularUser(): Boolean {
        return this == USER
    }

    fun isSingleChannelGuest(): Boolean {
        return this == GUEST_SINGLE_CHANNEL
    }
}
