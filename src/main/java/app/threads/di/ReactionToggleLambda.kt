/*
 * Forwards message id, reaction code and channel id to the threads view model's toggleReaction.
 */
package app.threads.di

import com.alrilia.feature.threads.ui.ThreadsFragment

class ReactionToggleLambda(private val fragment: ThreadsFragment) : (String, String, String) -> Unit {
  override fun invoke(messageId: String, reactionCode: String, channelId: String) {
    fragment.threadsViewModel.toggleReaction(messageId, reactionCode, channelId)
  }
}
