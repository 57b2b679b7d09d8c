package com.alrilia.feature.newmessage

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelStoreOwner
import app.conversation.actions.ConversationViewModel
import app.ui.animation.ViewAnimations
import app.ui.observeLiveData
import com.alrilia.core.exception.Failure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Owner of the per-channel view models of [NewMessageFragment]; its store is cleared on each new selection. */
class ViewModelStoreHolder : ViewModelStoreOwner {
    override val viewModelStore: ViewModelStore = ViewModelStore()
}

/** Gives the root its no-op insets handling before the views are animated. */
fun ViewAnimations.prepare(layout: ConstraintLayout) = applyNoOpInsets(layout)

/** Moves each view with the keyboard insets animation. */
fun ViewAnimations.animateIn(vararg views: View) = attachTranslationCallbacks(*views)

/** Detaches the insets animations started by [animateIn]. */
fun ViewAnimations.cancel(vararg views: View) = removeInsetsListeners(*views)

internal suspend fun viewCreatedEventsCoroutine(fragment: NewMessageFragment) {
    ViewCreatedEventsCoroutine(fragment).invokeSuspend()
}

internal suspend fun NewMessageFragment.channelStateCollectingCoroutine() {
    ChannelStateCollectingCoroutine(this).invokeSuspend()
}

internal suspend fun NewMessageFragment.channelMessagesLoadingCoroutine(channelId: String) {
    ChannelMessagesLoadingCoroutine(this, channelId).invokeSuspend()
}

internal suspend fun NewMessageFragment.channelSelectedLifecycleCoroutine(conversationViewModel: ConversationViewModel) {
    ChannelSelectedLifecycleCoroutine(this, conversationViewModel).invokeSuspend()
}

/** Passes each failure of [flow] to [action] while this owner is at least started. */
internal fun <T> LifecycleOwner.failure(flow: Flow<T>, action: (T) -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { action(it) }
        }
    }
}

/** The name shown on the recipient chip of a direct result. */
internal val SearchResult.Direct.userName: String get() = displayName

internal val SearchResult.Direct.avatarUrl: String get() = avatar

internal val SearchResult.Channel.id: String get() = channelId

/** The name shown on the recipient chip of a group member. */
internal val app.entity.UserDetailsEntity.displayName: String get() = name

internal val app.entity.UserDetailsEntity.photo: String get() = avatar

/** The app component that injects this screen (see BaseFragment.component). */
internal val NewMessageFragment.diComponent get() = component

/** The failures of this view model, as the screen observes them. */
internal val NewMessageViewModel.failure: LiveData<Failure> get() = failures

/** Passes each failure posted to [liveData] to [action] while this owner lives. */
internal fun <T> LifecycleOwner.failure(liveData: LiveData<T>, action: (T) -> Unit) = observeLiveData(liveData, action)
