package com.alrilia.feature.fenvaro.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/** Collects the latest values of [flow] while the view lifecycle is at least in [state]. */
internal suspend fun <T> Fragment.CollectFlowLatestCoroutine(
    state: Lifecycle.State,
    flow: Flow<T>,
    action: suspend (T) -> Unit,
) {
    // Collection stops when the view lifecycle drops below state and restarts when it returns. A
    // new value cancels the still-running action for the previous one.
    viewLifecycleOwner.repeatOnLifecycle(state) {
        flow.collectLatest(action)
    }
}
