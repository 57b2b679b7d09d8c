/*
 * View and Context helpers for dp-to-pixel conversion, visibility setters, showing and hiding the
 * soft keyboard, an orientation check, and checking a MaterialSwitch without animation. The
 * keyboard helpers use WindowInsetsController on API 30+ and InputMethodManager otherwise.
 */
@file:JvmName("ViewExtensionsKt")

package app.auth

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import com.google.android.material.materialswitch.MaterialSwitch

/**
 * Uses the system display metrics, not a view's resources, and truncates the result. For example,
 * 10.dp at density 2.625 is 26.25, which becomes 26.
 */
val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * Same as Int.dp, but uses this view's resources, whose density can differ from the system
 * metrics.
 */
fun View.dpToPx(dpToPx: Int): Int {
    val r: Resources = resources
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dpToPx.toFloat(),
        r.displayMetrics
    ).toInt()
}

fun View.setGone() {
    this.visibility = View.GONE
}

 fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.hideKeyboard() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        this.windowInsetsController?.hide(WindowInsets.Type.ime())
    } else {
        val inputMethodManager = this.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(this.windowToken, 0)
    }
}

/**
 * Proceeds only if focus is granted. It tries InputMethodManager first and, on API 30+, falls back
 * to the insets controller when showSoftInput reports failure.
 */
fun View.showKeyboard() {
    if (this.requestFocus()) {
        val inputMethodManager = // Show Keyboard:
            this.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.let {
            if (it.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)) {
               return
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.windowInsetsController?.show(WindowInsets.Type.ime())
        }
    }
}

fun Context.isPortrait(): Boolean {
    return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}

/**
 * Hides the switch around the change and jumps its drawables to their end state, so the thumb
 * moves without a visible transition.
 */
fun MaterialSwitch.setSwitchChecked(checked: Boolean) {
    this.visibility = View.INVISIBLE;
    this.isChecked = checked
    this.jumpDrawablesToCurrentState()
    this.visibility = View.VISIBLE;
}
