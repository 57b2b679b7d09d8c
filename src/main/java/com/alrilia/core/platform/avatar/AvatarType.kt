package com.alrilia.core.platform.avatar

/**
 * Where an AvatarView is shown; the order is the one of the avatar type attribute values in XML.
 */
enum class AvatarType {
    HOME_DIRECT_MESSAGE,
    DIRECT_MESSAGE,
    PROFILE,
}
