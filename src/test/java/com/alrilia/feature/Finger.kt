package com.alrilia.feature

import android.graphics.Rect
import android.os.SystemClock
import android.text.Spanned
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Taps [view] as a finger does: the view must be shown, have a width and a height, and its centre must lie inside
 * its window and inside what its parents show of it; the touch goes down and up at that centre through the window's
 * root view, so it reaches the view only where nothing above it takes the touch.
 */
fun tap(view: View) = touch(view, 0)

/** A finger held on [view] past the long-press timeout, then lifted; the same checks as [tap]. */
fun longPress(view: View) = touch(view, ViewConfiguration.getLongPressTimeout() + 200L)

/** Brings [view] into sight as a person's scroll does: each scrolling parent moves until the view shows. */
fun scrollTo(view: View) {
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    ShadowLooper.idleMainLooper()
}

/**
 * Taps the words of [view]'s text that [span] covers, at their middle where the laid-out text places them, as a finger
 * reaches a link in a text; that place is known only with native graphics. The same checks as [tap], at that point.
 */
fun tapSpan(view: TextView, span: Any) {
    ShadowLooper.idleMainLooper()
    val text = view.text as Spanned
    val middle = (text.getSpanStart(span) + text.getSpanEnd(span)) / 2
    val line = view.layout.getLineForOffset(middle)
    touch(view, 0, view.totalPaddingLeft + view.layout.getPrimaryHorizontal(middle),
        view.totalPaddingTop + (view.layout.getLineTop(line) + view.layout.getLineBottom(line)) / 2f)
}

private fun touch(view: View, holdMillis: Long, dx: Float = view.width / 2f, dy: Float = view.height / 2f) {
    ShadowLooper.idleMainLooper()
    val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)
    check(view.isShown) { "$name is not shown" }
    check(view.width > 0 && view.height > 0) { "$name has no size (${view.width} x ${view.height})" }
    val root = view.rootView
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val x = at[0] + dx
    val y = at[1] + dy
    check(x >= 0 && y >= 0 && x < root.width && y < root.height) {
        "the centre of $name ($x, $y) lies outside its window (${root.width} x ${root.height})"
    }
    val shown = Rect()
    check(view.getGlobalVisibleRect(shown) && shown.contains(x.toInt(), y.toInt())) {
        "the centre of $name is not in what its parents show of it ($shown)"
    }
    val down = SystemClock.uptimeMillis()
    root.dispatchTouchEvent(event(down, down, MotionEvent.ACTION_DOWN, x, y))
    ShadowLooper.idleMainLooper(if (holdMillis > 0) holdMillis else 10L, TimeUnit.MILLISECONDS)
    val up = SystemClock.uptimeMillis()
    root.dispatchTouchEvent(event(down, up, MotionEvent.ACTION_UP, x, y))
    ShadowLooper.idleMainLooper()
}

private fun event(down: Long, at: Long, action: Int, x: Float, y: Float) =
    MotionEvent.obtain(down, at, action, x, y, 0).also { it.source = InputDevice.SOURCE_TOUCHSCREEN }
