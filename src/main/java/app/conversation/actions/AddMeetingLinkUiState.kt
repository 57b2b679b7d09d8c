/*
 * Holds either a meeting link or an error as a string resource ID; both are empty by default.
 */
package app.conversation.actions

data class AddMeetingLinkUiState(
    val meetingLink: String = "",
    val errorMessage: Int? = null
)
