/*
 * Lets drawables shown in the editor redraw and animate by passing invalidation to the view and
 * queuing their frame callbacks on it.
 */
package app.callbacks

import android.graphics.drawable.Drawable
import android.os.SystemClock
import com.alrilia.azteceditor.AztecText

internal class EditorDrawableCallback(private val editor: AztecText) :
  Drawable.Callback {

  override fun invalidateDrawable(who: Drawable) {
    editor.invalidate()
  }

  override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
    // The absolute uptime is turned into a delay from now before posting.
    editor.postDelayed(what, `when` - SystemClock.uptimeMillis())
  }

  override fun unscheduleDrawable(who: Drawable, what: Runnable) {
    editor.removeCallbacks(what)
  }
}
