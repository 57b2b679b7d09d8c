package app.channel.embedded

import app.entities.ChannelEntity

/** The channel type checks of [ChannelEntity], in the call form the mappers use. */
fun ChannelEntity.isDirect(): Boolean = isDirect

fun ChannelEntity.isSelf(): Boolean = isSelf

fun ChannelEntity.isPublic(): Boolean = isPublic
