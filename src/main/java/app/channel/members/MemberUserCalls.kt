package app.channel.members

import app.entity.UserDetailsEntity

/** Either kind of bot: the workspace's own bot or an addon bot. */
val UserDetailsEntity.isBot: Boolean
    get() = isAlriliaBot || isAddonBot
