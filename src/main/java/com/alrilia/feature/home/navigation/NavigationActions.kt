package com.alrilia.feature.home.navigation

interface NavigationActions {

    /**
     * Callers that pass only channelId get messageId null and isThread false.
     */
    fun openChannel(channelId: String, messageId: String? = null, isThread: Boolean = false)

    companion object {
        /** Opens [channelId] through [actions], with no message and not as a thread. */
        fun openChannel(actions: NavigationActions, channelId: String) = actions.openChannel(channelId)
    }
}
