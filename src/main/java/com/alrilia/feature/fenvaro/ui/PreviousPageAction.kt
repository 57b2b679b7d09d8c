/*
 * Returns a lambda that moves the view pager back one page.
 */
package com.alrilia.feature.fenvaro.ui

import app.ui.binding.FilePreviewBinding

@Suppress("FunctionNaming")
fun PreviousPageAction(binding: FilePreviewBinding) = {
    with(binding.viewPager) {
        currentItem -= 1
    }
}
