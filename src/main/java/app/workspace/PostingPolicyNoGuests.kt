/*
 * Two posting policies, neither of them open to guests, mapped by Moshi by name.
 */
package app.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PostingPolicyNoGuests {
    EVERYONE_EXCEPT_GUESTS,
    OWNERS_AND_ADMINS
}
