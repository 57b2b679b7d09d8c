package insets

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.text.links.applyStatusBarPadding as padForStatusBar

/** Gives [view] a top padding of the status bar height, read from [activity]'s window. */
fun applyStatusBarPadding(view: View, activity: FragmentActivity) = view.padForStatusBar(activity)
