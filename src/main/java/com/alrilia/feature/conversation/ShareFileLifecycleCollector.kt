/*
 * Shows a share error toast whenever the flow emits false while the view lifecycle is at least the
 * given state.
 */
package com.alrilia.feature.conversation

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.alrilia.R
import app.ui.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ShareFileLifecycleCollector(
    private val baseFragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<Boolean?>,
    private val fragment: BaseMessagesFragment<*>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Collection restarts each time the state is re-entered and stops when the lifecycle drops
        // below it.
        baseFragment.viewLifecycleOwner.repeatOnLifecycle(state) {
            flow.collectLatest {
                // Only an explicit false shows the error; true and null are both ignored.
                if (it == false) {
                    fragment.showToast(R.string.share_file_error)
                }
            }
        }
    }
}
