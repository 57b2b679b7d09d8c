package com.alrilia.feature.fenvaro.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.state2.ParserResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

// Submits each emitted page to the adapter while the view lifecycle is at least in the given state.
suspend fun Fragment.repeatCollectItemsLauncher(
    state: Lifecycle.State,
    flow: Flow<ParserResult>,
    closure: FilePreviewFragment
) {
    // Collection restarts on each return to the state and stops below it. This call suspends until
    // the view lifecycle is destroyed.
    viewLifecycleOwner.repeatOnLifecycle(state) {
        // A newer result cancels a still-suspended submitData.
        flow.collectLatest { result ->
            closure.filePreviewAdapter.submitData(result)
        }
    }
}
