/*
 * Holds an optional string resource id for a message to the user.
 */
package invite

data class InvitePeopleUiState(val userMessage: Int? = null)
