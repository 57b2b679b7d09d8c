/*
 * Waits 1.5 seconds, then clears the fragment's refresh flag and shows the navigation arrows.
 * Cancelling the coroutine during the delay skips both steps.
 */
package app.filepreview3

import com.alrilia.feature.fenvaro.ui.FilePreviewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class HideNavigationArrowsJob(private val fragment: FilePreviewFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!scope.isActive) return

        delay(1500)
        fragment.needsRefresh = false
        fragment.showNavArrows()
    }
}
