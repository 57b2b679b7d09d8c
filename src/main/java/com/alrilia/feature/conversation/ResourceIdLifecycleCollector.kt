/*
 * Shows a toast for each string resource id the flow emits while the view lifecycle is at least
 * the given state, then tells the view model the message has been handled.
 */
package com.alrilia.feature.conversation

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.ui.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ResourceIdLifecycleCollector(
    private val baseFragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<Int>,
    private val fragment: BaseMessagesFragment<*>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        baseFragment.viewLifecycleOwner.repeatOnLifecycle(state) {
            flow.collectLatest {
                fragment.showToast(it)
                // Tell the view model the message was shown
                val viewModel = fragment.messagesViewModel
                // The call is launched in the view model's scope so that it is not cancelled when
                // the view lifecycle stops this collection.
                viewModel.viewModelScope.launch {
                    viewModel.scheduleSuccessMessageHandled()
                }
            }
        }
    }
}
