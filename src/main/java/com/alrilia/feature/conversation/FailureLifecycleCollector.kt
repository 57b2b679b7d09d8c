/*
 * Forwards each failure the flow emits to the messages fragment's failure handler, collecting only
 * while the fragment's view lifecycle is at least the given state.
 */
package com.alrilia.feature.conversation

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.alrilia.core.exception.Failure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class FailureLifecycleCollector(
    private val baseFragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<Failure>,
    private val fragment: BaseMessagesFragment<*>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // This suspends until the view lifecycle is destroyed, so invoke does not return before
        // then.
        baseFragment.viewLifecycleOwner.repeatOnLifecycle(state) {
            flow.collectLatest {
                fragment.handleFailure(it)
            }
        }
    }
}
