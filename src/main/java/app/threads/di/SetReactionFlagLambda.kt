/*
 * Passes message id, channel id and isFollowed on to the conversation view model's toggleFollow.
 */
package app.threads.di

import com.alrilia.feature.threads.ui.ThreadsFragment

class SetReactionFlagLambda(private val fragment: ThreadsFragment) : (String, String, Boolean) -> Unit {
  override fun invoke(messageId: String, channelId: String, isFollowed: Boolean) {
    fragment.conversationViewModel.toggleFollow(messageId, channelId, isFollowed)
  }
}
