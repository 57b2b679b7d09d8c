/*
 * A HomeItem with read-only unread, draft and scheduled-message counts.
 */
package app.home.landing

data class UiHomeHeader(
    val unreadCount: Int,
    val draftsCount: Int,
    val scheduledMessagesCount: Int
) : HomeItem
