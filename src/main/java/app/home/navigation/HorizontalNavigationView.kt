/*
 * Combines HomeNavigator and Action with the click, channel-selection and refresh callbacks that
 * the horizontal navigation screen reacts to.
 */
package app.home.navigation

import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.feature.home.navigation.HomeNavigator

interface HorizontalNavigationView : HomeNavigator, Action {

    fun onDraftsClicked()
    fun onThreadsClicked()
    fun onNewMessageClicked()

    fun onChannelSelected(channelId: String)

    fun onRefresh()

    fun onConversationClicked(conversation: ConversationItem?)
}
