/*
 * View helpers for unit conversion, visibility, keyboard control, fonts and switch state. dpToPx
 * uses the view's own display metrics, while dpToPxFromSystem uses the system metrics and so needs
 * no view or context. Both truncate toward zero, so 3 dp at density 1.75 gives 5.25 and becomes 5
 * px.
 */
@file:JvmName("ViewUtilsKt")

package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.materialswitch.MaterialSwitch

fun View.dpToPx(dp: Int) =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
        .toInt()

fun dpToPxFromSystem(dp: Int) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp.toFloat(),
    Resources.getSystem().displayMetrics,
).toInt()

@SuppressLint("ClickableViewAccessibility")
fun MaterialSwitch.blockTouch() {
    setOnTouchListener(MoveTouchListener())
}

fun View.hide() {
    visibility = View.GONE
}

fun View.hideKeyboard() {

    // From API 30 the window insets controller hides the IME, and nothing happens if the view has
    // none. Older versions go through InputMethodManager with the view's window token.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        this.windowInsetsController?.apply {
            WindowInsetsHelper.hideIme(this)
        }
    } else {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(windowToken, 0)
    }
}

fun MaterialSwitch.setCheckedWithoutAnimation(checked: Boolean) {
    // The switch stays invisible while its state and drawables change, then reappears already in
    // its final state.
    visibility = View.INVISIBLE
    isChecked = checked
    jumpDrawablesToCurrentState() // disables animation
    visibility = View.VISIBLE
}

fun EditText.showKeyboard() {
    // The view takes focus first, because the input method is shown for the focused view.
    requestFocus()

    (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.show() {
    visibility = View.VISIBLE
}

fun TextView.setFont(@FontRes fontRes: Int) {
    typeface = ResourcesCompat.getFont(context, fontRes)
}
