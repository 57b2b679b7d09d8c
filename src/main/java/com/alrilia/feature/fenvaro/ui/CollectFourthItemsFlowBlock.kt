/*
 * Collects user info with collectLatest, so a newer value cancels the header update still running
 * for an older one.
 */
package com.alrilia.feature.fenvaro.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import files.preview.FileUserInfo

class CollectFourthItemsFlowBlock(
    private val flow: Flow<FileUserInfo>,
    private val fragment: FilePreviewFragment
) {
    suspend fun invokeSuspend() {
        flow.collectLatest { CollectFourthItemsFlowBlockItem(fragment, it).invokeSuspend() }
    }
}
