/*
 * A list row holding the unread, draft and scheduled message counts.
 */
package app.list

data class UiHomeHeader(
    val unreadCount: Int,
    val draftsCount: Int,
    val scheduledMessagesCount: Int,
) : UiItem
