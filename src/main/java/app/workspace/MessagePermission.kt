/*
 * Two permission levels, decoded by Moshi's enum adapter by matching constant names.
 */
package app.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class MessagePermission {
    EVERYONE,
    OWNERS_AND_ADMINS
}
