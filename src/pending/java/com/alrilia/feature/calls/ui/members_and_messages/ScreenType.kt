package com.alrilia.feature.calls.ui.members_and_messages

/** The tab the call's members-and-messages sheet opens on. */
enum class ScreenType {
    ALL_PARTICIPANTS,
    MESSAGES,
}
