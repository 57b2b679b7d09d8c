/*
 * Enumerates four permission levels that Moshi decodes from JSON by constant name.
 */
package app.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class InvitePermission {
    EVERYONE_PLUS_MULTI_CHANNEL_GUESTS,
    EVERYONE_EXCEPT_MULTI_CHANNEL_GUESTS,
    OWNERS,
    OWNERS_AND_ADMINS
}
