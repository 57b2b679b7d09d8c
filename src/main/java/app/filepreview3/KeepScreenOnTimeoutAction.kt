/*
 * Removes the activity's keep-screen-on window flag after a fixed wait, unless the given scope has
 * been cancelled by then, so the screen can turn off again.
 */
package app.filepreview3

import android.view.WindowManager
import com.alrilia.feature.fenvaro.ui.FilePreviewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class KeepScreenOnTimeoutAction(private val activity: FilePreviewActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // 15 minutes
        delay(900000L)
        if (scope.isActive) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
