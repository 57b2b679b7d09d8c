/*
 * Lists the states a user account can be in.
 */
package app.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AccountStatus {
    UNKNOWN,
    INVITED,
    DEACTIVATED,
    ACTIVATED
}
