/*
 * Declares the navigation contract for the home feature: implementers switch tabs, open threads,
 * conversations, details screens and drafts, and handle back presses, while also serving as the
 * TwoStringCallback they extend. HomeNavigatorDefaults adds one helper built only on
 * openConversation.
 */
package com.alrilia.feature.home.navigation

import android.os.Parcelable
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftMessageItem
import app.home.navigation.TwoStringCallback

interface HomeNavigator : TwoStringCallback {
    fun selectTab(tab: Int)
    fun openThread(conversationId: String?)
    fun openConversation(
        workspaceId: String,
        conversationId: String,
        parentMessageId: String? = null,
        multiForward: Boolean = false
    )
    fun openDetails(key: String?, details: Parcelable?)
    fun popBackStack()
    fun onBack()

    // Drafts Flow
    fun openDraft(draft: DraftMessageItem?)
    fun hasDraft(conversationId: String): Boolean

    /**
     * Helpers here call only interface methods, so they work with any HomeNavigator;
     * openThreadReply leaves multiForward at its default of false.
     */
    object HomeNavigatorDefaults {
        /**
         * Opens the thread whose root message is [threadId] in [channelId], with [messageId]
         * selected when one is given.
         */
        fun openThreadReply(navigator: HomeNavigator, threadId: String, channelId: String, messageId: String?) =
            navigator.openConversation(threadId, channelId, messageId)
    }
}
