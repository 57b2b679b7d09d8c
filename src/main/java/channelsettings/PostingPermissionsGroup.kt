package channelsettings

/**
 * Who may post in a channel; [type] is the value the backend sends in postingPermissionsGroup.
 */
enum class PostingPermissionsGroup(val type: String) {
    Everyone("EVERYONE"),
    EveryoneButGuests("EVERYONE_BUT_GUESTS"),
    Admins("ADMINS"),
    AdminsWithSelectedUsers("ADMINS_WITH_SELECTED_USERS")
}
