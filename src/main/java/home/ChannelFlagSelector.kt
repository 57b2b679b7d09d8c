/*
 * Reads the muted flag off a channel-with-users record.
 */
package home

import app.chat.embedded.ChannelWithUsers

val ItemIsMuted = { data: ChannelWithUsers -> data.channel.isMuted }
