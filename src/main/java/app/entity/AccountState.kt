/*
 * Lists the states an account can be in; Moshi converts them without a generated adapter.
 */
package app.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AccountState {
    UNKNOWN,
    INVITED,
    DEACTIVATED,
    ACTIVATED
}
