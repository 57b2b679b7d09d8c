/*
 * Gives the bitwise inverse of the unread count: 0 becomes -1, and 3 becomes -4.
 */
package home

import app.chat.embedded.ChannelWithUsers

val SortByHasUnreadContent = { data: ChannelWithUsers -> data.channel.unread.inv() }
