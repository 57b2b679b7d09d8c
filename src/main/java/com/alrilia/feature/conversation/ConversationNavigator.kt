package com.alrilia.feature.conversation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.alrilia.R
import com.alrilia.feature.home.navigation.HomeNavigationActions
import com.alrilia.feature.home.navigation.HomeNavigator

/**
 * Where a conversation screen leads: threads and channels open through the host activity, user
 * groups through the screen's navigation graph. On the home screen's pager ([HomeNavigator]) a
 * thread opens as a message details page.
 */
class ConversationNavigator(
    private val fragment: Fragment,
    private val host: HomeNavigationActions?,
    private val home: HomeNavigator? = null,
) {

    fun openThread(messageId: String, channelId: String, replyInThread: Boolean = false) {
        if (home != null) {
            home.openConversation(messageId, channelId, null, replyInThread)
        } else {
            host?.openThread(channelId, messageId)
        }
    }

    fun openChannel(channelId: String, replyInThread: Boolean = false) {
        host?.openChannel(channelId, isThread = replyInThread)
    }

    // Navigates only when the current destination has the action.
    fun openUserGroup(userGroupId: String) {
        val navController = fragment.findNavController()
        if (navController.currentDestination?.getAction(R.id.toUserGroupDetailsFragment) != null) {
            navController.navigate(R.id.toUserGroupDetailsFragment, Bundle().apply { putString("userGroupId", userGroupId) }, null)
        }
    }
}

/** The conversation screen's navigator, null while its activity cannot navigate. */
val BaseMessagesFragment<*>.navigator: ConversationNavigator?
    get() = activity.takeIf { it is HomeNavigationActions || it is HomeNavigator }
        ?.let { ConversationNavigator(this, it as? HomeNavigationActions, it as? HomeNavigator) }
