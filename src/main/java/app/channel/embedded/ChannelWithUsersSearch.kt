package app.channel.embedded

/** A direct conversation between exactly two people (a one-to-one chat). */
fun ChannelWithUsers.isTwoPersonChannel(): Boolean {
    return channel.isDirect && members.size == 2
}
