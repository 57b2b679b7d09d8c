package com.alrilia.feature.threads.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

// Collects the flow only while the fragment's view lifecycle is at least minLifecycle.
suspend fun <T> collectFlow5(
    threadsFragment: ThreadsFragment, fragment: Fragment,
    minLifecycle: Lifecycle.State, flow: Flow<T>
) {
    with(fragment) {
        // Cancelled when the view drops below minLifecycle and restarted on return; suspends until
        // the view is destroyed.
        viewLifecycleOwner.repeatOnLifecycle(minLifecycle) {
            flow.collect(RepliesConsumer<T>(threadsFragment))
        }
    }
}
