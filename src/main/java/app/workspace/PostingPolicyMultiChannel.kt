/*
 * Four posting policies that separate out multi-channel guests, serialized by Moshi by constant
 * name.
 */
package app.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PostingPolicyMultiChannel {
    EVERYONE_PLUS_MULTI_CHANNEL_GUESTS,
    EVERYONE_EXCEPT_MULTI_CHANNEL_GUESTS,
    OWNERS,
    OWNERS_AND_ADMINS
}
