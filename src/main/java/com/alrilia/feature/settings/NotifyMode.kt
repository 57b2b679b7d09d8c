package com.alrilia.feature.settings

import com.alrilia.R
import com.alrilia.feature.workspace.NotificationSettings

/**
 * The choices of the notify-me-about screen: each radio button and the level it stands for.
 */
enum class NotifyMode(val radioButtonId: Int, val mode: NotificationSettings.NotificationLevel) {
    EVERYTHING(R.id.radioEveryNewMessage, NotificationSettings.NotificationLevel.EVERYTHING),
    MENTIONS_DMS(R.id.radioOnlyMentions, NotificationSettings.NotificationLevel.MENTIONS_DMS),
    NOTHING(R.id.radioNothing, NotificationSettings.NotificationLevel.NOTHING)
}
