/*
 * Waits fifteen minutes, then clears the keep-screen-on flag from the preview activity's window,
 * but only if the given scope is still active when the wait ends.
 */
package app.filepreview.jobs

import android.view.WindowManager
import com.alrilia.feature.fenvaro.ui.FilePreviewActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class KeepScreenOnTimeoutCoroutine(private val activity: FilePreviewActivity) {
    suspend fun start(scope: CoroutineScope) {
        delay(TimeUnit.MINUTES.toMillis(15L))
        if (scope.isActive) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

}
