/*
 * Immutable pair of title and phone strings with value-based equality.
 */
package app.profile

data class EditUserProfileData(
    val title: String,
    val phone: String
)
