package com.alrilia.feature.settings

import com.alrilia.R
import com.alrilia.feature.workspace.NotificationSettings

/**
 * The choices of the timing screen: each radio button and the mobile mode it stands for.
 */
enum class WhenToNotifyMode(val radioButtonId: Int, val mode: NotificationSettings.MobileNotifyMode) {
    ALWAYS(R.id.radioAlways, NotificationSettings.MobileNotifyMode.ALWAYS),
    WHEN_INACTIVE(R.id.radioWhenInactive, NotificationSettings.MobileNotifyMode.WHEN_INACTIVE)
}
