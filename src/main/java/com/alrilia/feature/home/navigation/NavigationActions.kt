package com.alrilia.feature.home.navigation

interface NavigationActions {

    /**
     * Callers that pass only channelId get messageId null and isThread false.
     */
    fun openChannel(channelId: String, messageId: String? = null, isThread: Boolean = false)

}
