package app.ui

import android.view.View

/** Click listeners of the message views. */
object ViewClicks {
    /** A view's click listener, written as a lambda that receives the clicked view. */
    fun interface Listener : View.OnClickListener
}
