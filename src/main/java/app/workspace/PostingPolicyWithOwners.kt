/*
 * Three posting policies, one limited to owners, which Moshi maps by constant name.
 */
package app.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PostingPolicyWithOwners {
    EVERYONE_EXCEPT_GUESTS,
    OWNERS,
    OWNERS_AND_ADMINS
}
