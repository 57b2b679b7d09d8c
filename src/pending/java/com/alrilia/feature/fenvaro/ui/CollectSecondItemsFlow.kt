/*
 * Submits each emitted result to the preview adapter, and collectLatest cancels an unfinished
 * submit when a newer result arrives.
 */
package com.alrilia.feature.fenvaro.ui

import app.state2.ParserResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun collectSecondItemsFlow(closure: FilePreviewFragment, flow: Flow<ParserResult>) {
    flow.collectLatest { result ->
        closure.filePreviewAdapter.submitData(result)
    }
}
