/*
 * If the scope is active, waits 1.5 seconds, then turns off auto-advance and fades the fragment's
 * navigation arrows in.
 */
package app.filepreview.jobs

import com.alrilia.feature.fenvaro.ui.FilePreviewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class HideNavigationArrowsCoroutine(private val fragment: FilePreviewFragment) {
    suspend fun start(scope: CoroutineScope) {
        if (scope.isActive) {
            // delay throws if cancelled meanwhile, leaving the fragment untouched.
            delay(1500)
            fragment.autoAdvanceEnabled = false
            fragment.fadeInArrows()
        }
    }

}
